package cn.dradaria.nbgame.ui.floatview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Float window background whose corner radii are set in two groups: topRadius rounds the two left
 * corners and bottomRadius the two right ones, so the toolbar's edge away from the float button
 * gets rounded (see FloatToolbar.getCornerAnimatorName).
 */
public class FloatBackgroundDrawable extends GradientDrawable {
    private float topRadius;
    private float bottomRadius;
    
    public FloatBackgroundDrawable() {
        super();
        
        setColor(Color.parseColor("#de000000"));
        setStroke(10, Color.parseColor("#60000000"));
    }
    
    private void applyCornerRadii() {
        float[] corners = { topRadius, topRadius, bottomRadius, bottomRadius, 
                            bottomRadius, bottomRadius, topRadius, topRadius };
        setCornerRadii(corners);
    }
    
    public void setTopRadius(float radius) {
        topRadius = radius;
        applyCornerRadii();
    }
    
    public void setBottomRadius(float radius) {
        bottomRadius = radius;
        applyCornerRadii();
    }
}
