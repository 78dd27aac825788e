/*
 * Lets XML give a width and height for each compound drawable: left, top, right and bottom.
 * parseAttributes reads eight dimension attributes into fields that start at -1, meaning not
 * given. It then resizes each compound drawable whose width and height were both given, and sets
 * the drawables again so the new bounds take effect. This only happens during construction with
 * attributes. The one-argument constructor leaves every size at -1, and drawables set later are
 * not resized.
 */
package common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bravero.common.R;
import com.bravero.multipletheme.widget.ThemedTextView;

public class ImageTextView extends ThemedTextView {
    /**
     * -1 marks a size as not given; setDrawableBounds skips a side unless both of its values
     * differ from it.
     */
    private int leftWidth = -1;
    private int leftHeight = -1;
    private int topWidth = -1;
    private int topHeight = -1;
    private int rightWidth = -1;
    private int rightHeight = -1;
    private int bottomWidth = -1;
    private int bottomHeight = -1;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr);
    }

    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so only the XML attributes and the theme style given by defStyleAttr
        // supply values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView, defStyleAttr, 0);
        if (array != null) {
            // getIndexCount covers only the attributes actually present, so sizes that were not
            // given keep their -1.
            for (int i = 0; i < array.getIndexCount(); i++) {
                int attrIndex = array.getIndex(i);
                if (attrIndex == R.styleable.ImageTextView_left_width) {
                    leftWidth = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_left_height) {
                    leftHeight = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_top_width) {
                    topWidth = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_top_height) {
                    topHeight = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_right_width) {
                    rightWidth = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_right_height) {
                    rightHeight = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_bottom_width) {
                    bottomWidth = array.getDimensionPixelSize(attrIndex, -1);
                } else if (attrIndex == R.styleable.ImageTextView_bottom_height) {
                    bottomHeight = array.getDimensionPixelSize(attrIndex, -1);
                }
            }
            // These are the drawables the TextView superclass constructor already applied from
            // XML; the array order matches the index convention setDrawableBounds uses.
            Drawable[] drawables = this.getCompoundDrawables();
            int index = 0;
            for (Drawable drawable : drawables) {
                setDrawableBounds(drawable, index);
                index++;
            }
            // setCompoundDrawables keeps each drawable's current bounds, unlike the variant that
            // resets them to intrinsic size, so the bounds set above are what gets drawn.
            this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

            // Recycled only after every value has been read from it.
            array.recycle();
        }
    }

    // index follows getCompoundDrawables(): left, top, right, bottom
    private void setDrawableBounds(Drawable drawable, int index) {
        if (drawable != null) {
            int width = -1;
            int height = -1;
            switch (index) {
                case 0:
                    width = leftWidth;
                    height = leftHeight;
                    break;
                case 1:
                    width = topWidth;
                    height = topHeight;
                    break;
                case 2:
                    width = rightWidth;
                    height = rightHeight;
                    break;
                case 3:
                    width = bottomWidth;
                    height = bottomHeight;
                    break;
            }
            // Example: left_width 24dp with no left_height leaves the left drawable at its
            // existing bounds.
            if (width != -1 && height != -1) {
                // Bounds start at the origin; the TextView places the drawable beside the text.
                drawable.setBounds(0, 0, width, height);
            }
        }
    }
}
