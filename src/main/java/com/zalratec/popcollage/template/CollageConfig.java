/*
 * Static settings shared by the collage code: a storage root on external storage, a temp folder
 * beneath it that is created on demand, and fixed tables of colors, scale factors, icon resources
 * and font names.
 */
package com.zalratec.popcollage.template;

import android.os.Environment;

import com.cameraframe.bahubali.R;

import java.io.File;

public class CollageConfig {

	/**
	 * Computed once when the class loads; the trailing slash lets callers append file names
	 * directly.
	 */
	private final static String baseDir = Environment.getExternalStorageDirectory() + "/Bahubali/";

	public static String getBaseDir() {
		return baseDir;
	}
	/**
	 * Each call checks for the .temp/ folder and creates it with any missing parents before
	 * returning its path, so callers can write into it right away.
	 */
	public static String getTempDir() {
		String tempDir = getBaseDir() + ".temp/";
		
		File dir = new File(tempDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
		
		return tempDir;
	}
	/**
	 * Packed ARGB ints, every entry with an FF alpha byte, so all colors in these tables are fully
	 * opaque.
	 */
	public static final int[] brightColors = { 0xFF00FF00, 0xFFFFFFFF, 0xFFFEF9E9, 0xFFFDEBE4, 0xFFE6E5FC,
			0xFFDEEDFF, 0xFFB5DFE0, 0xFFD9ECE4, 0xFFF1E4C4, 0xFFF4D3D2, 0xFFF7B7C5, 0xFFA6CFE6, 0xFFCFC0D8,
			0xFFE9B4A5, 0xFFE9B780, 0xFFE9AACB, 0xFF1D1D1D };
	public static final int[] darkColors = { 0xFFFFFFFF, 0xFF717171, 0xFFA9A279, 0xFF785D4B, 0xFF736587,
			0xFF101D40, 0xFF0C1C39, 0xFF57A7AD, 0xFFBB6A15, 0xFFB85E6A, 0xFF6C3748, 0xFF3F6989, 0xFF826E93,
			0xFF5C3C2B, 0xFF5D4336, 0xFF69414F, 0xFFD1D1D1, 0xFF9B6823, 0xFFA6806B, 0xFFBDD8CF, 0xFFE0D8C2,
			0xFFD0B2B2 };
	public static final int[] pickerColors = { 0xFFFFFFFF, 0xFF717171, 0xFFA9A279, 0xFF785D4B, 0xFF736587,
			0xFF101D40, 0xFF0C1C39, 0xFF57A7AD, 0xFFBB6A15, 0xFFB85E6A, 0xFF6C3748, 0xFF3F6989, 0xFF826E93,
			0xFF5C3C2B, 0xFF5D4336, 0xFF69414F, 0xFFFFFFFF };

	/**
	 * Ascending from 0.6 to 1.2, with 1.0 (no scaling) at index 3.
	 */
	public static final float[] scaleFactors = new float[] { 0.6f, 0.72f, 0.88f, 1.0f, 1.2f };

	public static final int[] iconResIds = new int[] { R.drawable.ee, R.drawable.ef, R.drawable.eg,
			R.drawable.eh, R.drawable.ei };

	public static final String[] fontNames = new String[] { "317-CAI978", "RobotoCondensed-Bold",
			"Roboto-Light", "553-CAI978", "Cotillion Regular", "BAUBODBC", "BAUBODN", "BAUHAUSL", "BNHRDFAN",
			"FOLIOM", "Freestyle Script", "gotham-medium", "Gotham-XLight", "Helvetica Neue CE 35 Thin",
			"HelveticaInseratLT", "Roboto-Medium", "Roboto-Regular", "Airstream", "DEFTONE", "Diner-Fatt",
			"EastMarket", "FontleroyBrown", "HAMBH", "SEASRN", "riesling" };

}
