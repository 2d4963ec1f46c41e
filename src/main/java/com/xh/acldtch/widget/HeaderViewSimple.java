/*
 * Holds a small header with a back button, a title and a right-side image plus label. The
 * right-side pair is hidden at construction and shown together by setRightTextImage.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tom.player.R;

public class HeaderViewSimple {
    private ImageView back;
    private TextView title;
    private ImageView  action1 ;
    private TextView action2;

    private View view;

    public HeaderViewSimple(View view){
        this.view = view;
        initHeaderView(view);
    }

    /**
     * The title id comes from the imported com.tom.player R class, while the other three ids come
     * from this package's R; the casts require header_action1 to be an ImageView in this layout.
     */
    private void initHeaderView(View v){
        // The same id as in HeaderView. If the layout lacks it, back is null and hideBack
        // throws.
        back = (ImageView) v.findViewById(com.xh.acldtch.R.id.headerBack);
        title = (TextView) v.findViewById(R.id.header_title);
        action1 = (ImageView) v.findViewById(com.xh.acldtch.R.id.header_action1);
        action2 = (TextView) v.findViewById(com.xh.acldtch.R.id.header_action2);
        action1.setVisibility(View.GONE);
        action2.setVisibility(View.GONE);
    }

    public void hideBack() {
        back.setVisibility(View.GONE);
    }

    public void setTitle(String s){
        title.setVisibility(View.VISIBLE);
        title.setText(s);
    }

    /**
     * name is a string resource id, which TextView.setText(int) resolves, and imageId is a
     * drawable resource id.
     */
    public void setRightTextImage(int imageId,int name ){
        action2.setVisibility(View.VISIBLE);
        action1.setVisibility(View.VISIBLE);

        action2.setText(name);
        action1.setImageResource(imageId);
    }
}
