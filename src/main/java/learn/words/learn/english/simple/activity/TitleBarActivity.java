/*
 * Compound title bar view: it inflates its layout into itself, hands the back icon an
 * ActivityFinishListener, and applies title, right-button visibility and right-icon attributes
 * from XML. Setters let callers change the title or replace either button's click listener.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import learn.words.learn.english.simple.R;
import app.ratedialog.ActivityFinishListener;

public class TitleBarActivity extends LinearLayout {

    /**
     * Start index for walking the attributes set in XML.
     */
    public static final int DEFAULT_INDEX = 0X00;
    public final TextView titleView;

    public TitleBarActivity(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);

        this.titleView = findViewById(R.id.title_text);
        this.rightButton = findViewById(R.id.right_btn);
        this.backButton = findViewById(R.id.back_icon);
        // This default back listener is replaced if setBackBtnListener is called later.
        this.backButton.setOnClickListener(new ActivityFinishListener(this, 1));
        int bindex = DEFAULT_INDEX;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,learn.words.learn.english.simple.R.styleable.TitleBarActivity);

        // getIndexCount covers only attributes actually set in XML, so an unset attribute leaves
        // the layout's own value.
        for (int index = bindex; index < typedArray.getIndexCount(); index++) {
            // 根据当前对应的属性的索引获取索引值
            int attr = typedArray.getIndex(index);;
            if (attr == learn.words.learn.english.simple.R.styleable.TitleBarActivity_TB_title){
                this.titleView.setText(typedArray.getString(attr));
            } else if (attr == learn.words.learn.english.simple.R.styleable.TitleBarActivity_TB_right) {
                Boolean rightBtn = typedArray.getBoolean(attr, false);
                // True shows the right button; false removes it from layout with GONE instead of
                // just hiding it.
                if (rightBtn) {
                    this.rightButton.setVisibility(View.VISIBLE);
                } else {
                    this.rightButton.setVisibility(View.GONE);
                }
            } else if (attr == R.styleable.TitleBarActivity_TB_right_icon) {
                this.rightButton.setImageDrawable(typedArray.getDrawable(attr));
            }
        }
        // Recycled after the loop; the TypedArray must not be read after this call.
        typedArray.recycle();
    }

    public final ImageView rightButton;
    public final ImageView backButton;

    /**
     * 设置标题内容
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightBtnListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
    /**
     * Overrides the ActivityFinishListener set in the constructor.
     */
    public void setBackBtnListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
