/*
 * Draws each animated role unit on the canvas for a given play time, in list order. Hit-testing
 * walks the same list in reverse, so the unit drawn last, which sits on top, wins. The touch test
 * turns the touch point back by the unit's rotation, then checks it against the unit's upright
 * area, which is enlarged when it is too small.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;

import java.util.ArrayList;

//动画角色的绘制
@Keep
public class DongHuaRoleDrawer {
    private ArrayList<DongHuaRoleDrawUnit> dongHuaRoles;

    public void draw(Context context, Canvas canvas, long videoPlayTime) {
        if (dongHuaRoles != null) {
            // Locks on the list itself, so code holding the same lock cannot change it during a
            // frame.
            synchronized (dongHuaRoles) {
                for (int i = 0; i < dongHuaRoles.size(); i++) {
                    if (dongHuaRoles.get(i) == null) continue;
                    if(dongHuaRoles.get(i).isHidden()) continue;// 跳过隐藏的角色
                    // The keyframe state must be set for this time before draw uses it.
                    dongHuaRoles.get(i).resetStateWithKeyFrame(videoPlayTime); //确定当前帧动画状态对应的关键参数
                    dongHuaRoles.get(i).draw(context, canvas, videoPlayTime); //根据关键参数绘制动画
                }
            }
        }
    }

    public ArrayList<DongHuaRoleDrawUnit> getDongHuaRoles() {
        return dongHuaRoles;
    }


    public void setDongHuaRoles(ArrayList<DongHuaRoleDrawUnit> dongHuaRoles) {
        this.dongHuaRoles = dongHuaRoles;
    }

    public DrawUnit getDrawUnitTouched(float x, float y) {
        if (dongHuaRoles == null || dongHuaRoles.isEmpty()) return null;
        // Searches back to front so the topmost drawn unit is found first.
        for (int i = dongHuaRoles.size() - 1; i >= 0; --i) {
            if (isDrawUnitTouched(dongHuaRoles.get(i), x, y)) {
                return dongHuaRoles.get(i);
            }
        }
        return null;
    }

    public boolean isDrawUnitTouched(DrawUnit drawUnit, float x, float y) {
        if (drawUnit == null || !drawUnit.isDrawUnitCanTouchable()) return false;
        float degree = drawUnit.getRotateDegree();
        RectF initArea = drawUnit.getArea();
        if (initArea == null) {
            return false;
        }
        RectF inner = new RectF(initArea.left, initArea.top, initArea.right, initArea.bottom);
        // Example: an area 8 wide centred at x=100 becomes 90..110, giving a 20-pixel target.
        if (inner.width() < 20) {//区域太小时扩展点击区域
            inner.left = initArea.centerX() - 10;
            inner.right = initArea.centerX() + 10;
        }

        if (inner.height() < 20) {//区域太小时扩展点击区域
            inner.top = initArea.centerY() - 10;
            inner.bottom = initArea.centerY() + 10;
        }
        double PI = Math.PI;
        // Degrees to radians: 90 becomes π/2.
        double arc = PI * degree / 180;
        Point orgPoint = new Point((int) x, (int) y);
        Point centerPoint = new Point((int) initArea.centerX(), (int) initArea.centerY());
        // Rotating by the negative angle around the area centre undoes the unit's rotation, so a
        // plain rectangle test applies. The int casts drop fractional coordinates.
        Point tmpPoint = PointUtils.rotate(orgPoint, centerPoint, -arc);
        // The inequalities are strict, so a point exactly on an edge counts as a miss.
        if (tmpPoint.x < inner.right
                && tmpPoint.x > inner.left
                && tmpPoint.y < inner.bottom
                && tmpPoint.y > inner.top) {
            return true;
        }
        return false;
    }
}
