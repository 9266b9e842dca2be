package com.ixvozo.utils;
public class DisplayUtils { public static int dpToPx(android.content.Context c, int dp) { return dp; } }
