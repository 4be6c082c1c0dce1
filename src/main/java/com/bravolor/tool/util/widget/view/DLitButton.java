/*
 * Button that shows up to four compound drawables, one per side, all sized to one shared width and
 * height. The two-argument constructor reads the size and the drawables from the ToolDw styleable,
 * sets the bounds of each drawable that is present and installs them. The setDw overloads later
 * replace one side and reinstall all four, so the sides not named keep what they had.
 * setCompoundDrawables draws each drawable at its own bounds, which is why setBounds always runs
 * before it.
 */
package com.bravolor.tool.util.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.bravolor.tool.R;

public class DLitButton extends Button {
    /**
     * These two fields are the shared size in pixels for every side. Both stay 0 unless they are
     * set from XML, so with the one-argument constructor, drawables get zero-sized bounds unless
     * the four-argument setDw is used.
     */
    private int dwWidth, dwHeight;
    private Drawable dwLeft, dwTop, dwRight, dwBottom;

    public DLitButton(Context context) {
        super(context);
    }

    public DLitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex visit only the attributes actually given in XML. The fallback
        // of 24 therefore applies only to an index that is present, and an omitted dwWidth or
        // dwHeight leaves its field at 0.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ToolDw);
        int indexCount = types.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = types.getIndex(i);
            if (index == R.styleable.ToolDw_dwWidth) {
                dwWidth = types.getDimensionPixelSize(index, 24);
            } else if (index == R.styleable.ToolDw_dwHeight) {
                dwHeight = types.getDimensionPixelSize(index, 24);
            } else if (index == R.styleable.ToolDw_dwLeft) {
                dwLeft = types.getDrawable(index);
            } else if (index == R.styleable.ToolDw_dwTop) {
                dwTop = types.getDrawable(index);
            } else if (index == R.styleable.ToolDw_dwRight) {
                dwRight = types.getDrawable(index);
            } else if (index == R.styleable.ToolDw_dwBottom) {
                dwBottom = types.getDrawable(index);
            }
        }
        // The TypedArray is recycled only after every value has been copied into fields, because
        // nothing may read it once recycled.
        types.recycle();
        setDw();
    }

    /**
     * Sides that are still null go to setCompoundDrawables as null and show no drawable.
     */
    private void setDw() {
        if (null != dwLeft) {
            dwLeft.setBounds(0, 0, dwWidth, dwHeight);
        }
        if (null != dwTop) {
            dwTop.setBounds(0, 0, dwWidth, dwHeight);
        }
        if (null != dwRight) {
            dwRight.setBounds(0, 0, dwWidth, dwHeight);
        }
        if (null != dwBottom) {
            dwBottom.setBounds(0, 0, dwWidth, dwHeight);
        }
        this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
    }

    /**
     * This replaces one side and leaves the other three as they were. dw must be non-null, because
     * setBounds is called on it at the shared dwWidth by dwHeight size.
     */
    public void setDw(Position position, Drawable dw) {
        switch (position) {
            case LEFT:
                dwLeft = dw;
                dwLeft.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case RIGHT:
                dwRight = dw;
                dwRight.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case TOP:
                dwTop = dw;
                dwTop.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case BOTTOM:
                dwBottom = dw;
                dwBottom.setBounds(0, 0, dwWidth, dwHeight);
                break;
            default:
                break;
        }
        this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
    }

    /**
     * This behaves like the Drawable overload, but it first loads the drawable from a resource id.
     */
    public void setDw(Position position, int dwId) {
        Drawable dw = getResources().getDrawable(dwId);
        switch (position) {
            case LEFT:
                dwLeft = dw;
                dwLeft.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case RIGHT:
                dwRight = dw;
                dwRight.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case TOP:
                dwTop = dw;
                dwTop.setBounds(0, 0, dwWidth, dwHeight);
                break;
            case BOTTOM:
                dwBottom = dw;
                dwBottom.setBounds(0, 0, dwWidth, dwHeight);
                break;
            default:
                break;
        }
        this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
    }

    /**
     * This sizes only this drawable and leaves dwWidth and dwHeight unchanged. Height comes before
     * width in the parameters, so setDw(LEFT, d, 30, 40) gives bounds 0, 0, 40, 30.
     */
    public void setDw(Position position, Drawable dw, int height, int width) {
        switch (position) {
            case LEFT:
                dwLeft = dw;
                dwLeft.setBounds(0, 0, width, height);
                break;
            case RIGHT:
                dwRight = dw;
                dwRight.setBounds(0, 0, width, height);
                break;
            case TOP:
                dwTop = dw;
                dwTop.setBounds(0, 0, width, height);
                break;
            case BOTTOM:
                dwBottom = dw;
                dwBottom.setBounds(0, 0, width, height);
                break;
            default:
                break;
        }
        this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
    }

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }
}
