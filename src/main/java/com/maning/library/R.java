package com.maning.library;

public final class R {
  private R() {}

  public static final class attr {
    public static final int mClearEditText_bottomLineColor = 0x7f0401d5;
    public static final int mClearEditText_bottomLineWidth = 0x7f0401d6;
    public static final int mClearEditText_disableClear = 0x7f0401d7;
    public static final int mClearEditText_leftDrawableSize = 0x7f0401d8;
    public static final int mClearEditText_rightDrawableSize = 0x7f0401d9;
    public static final int mClearEditText_showBottomLine = 0x7f0401da;

    private attr() {}
  }

  public static final class drawable {
    public static final int mn_mclearedittext_clear_icon = 0x7f0800db;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110069;

    private string() {}
  }

  public static final class styleable {
    public static final int[] MClearEditText = { 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da };
    public static final int MClearEditText_mClearEditText_bottomLineColor = 0;
    public static final int MClearEditText_mClearEditText_bottomLineWidth = 1;
    public static final int MClearEditText_mClearEditText_disableClear = 2;
    public static final int MClearEditText_mClearEditText_leftDrawableSize = 3;
    public static final int MClearEditText_mClearEditText_rightDrawableSize = 4;
    public static final int MClearEditText_mClearEditText_showBottomLine = 5;

    private styleable() {}
  }
}
