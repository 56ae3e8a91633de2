// Stand-in for the colour picker library's modes: RGB, one channel each for red, green and blue.
package me.priyesh.chroma;

public enum ColorMode { RGB }
