// Stand-in for drawer-behavior's Advance3DDrawerLayout (not served by a registry here): an androidx
// DrawerLayout that, while a drawer slides open, moves the content aside and turns it in 3D
// (rotation about the Y axis), lifts it (elevation) and rounds its corners (radius), each set per
// drawer gravity and growing with the slide.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Settings are kept per absolute horizontal gravity and applied on each drawer slide to every
 * child without gravity, scaled by the slide offset: with rotation 45 and offset 0.5, a left
 * drawer turns the content to -22.5 degrees about its left edge. Only rotation, elevation and
 * radius can be set, unlike the library, which also scales the content.
 */
public class Advance3DDrawerLayout extends DrawerLayout {
    private static final class Setting {
        float rotation;
        float elevation;
        float radius;
    }

    private final SparseArray<Setting> settings = new SparseArray<>();

    public Advance3DDrawerLayout(Context context) {
        this(context, null);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyTo(drawerView, slideOffset);
            }
        });
    }

    public void setViewRotation(int gravity, float degree) {
        setting(gravity).rotation = degree;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity).elevation = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity).radius = radius;
    }

    private Setting setting(int gravity) {
        int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = settings.get(absolute);
        if (setting == null) {
            setting = new Setting();
            settings.put(absolute, setting);
        }
        return setting;
    }

    private void applyTo(View drawerView, float slideOffset) {
        int gravity = GravityCompat.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = settings.get(gravity);
        if (setting == null) return;
        float sign = gravity == Gravity.LEFT ? 1f : -1f;
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) continue;
            content.setTranslationX(sign * drawerView.getWidth() * slideOffset);
            content.setPivotX(gravity == Gravity.LEFT ? 0f : content.getWidth());
            content.setRotationY(-sign * setting.rotation * slideOffset);
            content.setElevation(setting.elevation * slideOffset);
            float radius = setting.radius * slideOffset;
            content.setClipToOutline(radius > 0f);
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }
}
