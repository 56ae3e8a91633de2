// Stand-in for the colour picker library's listener: told the colour picked with OK.
package me.priyesh.chroma;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
