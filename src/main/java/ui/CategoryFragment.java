package ui;

import app.ui.WallpaperListFragment;

/**
 * One category's wallpapers, hosted by ScreenCatDetails. Its arguments are the screen's extras:
 * "category" (the category name the list is filtered by) and "isVideoWall" (live wallpapers).
 */
public class CategoryFragment extends WallpaperListFragment {
}
