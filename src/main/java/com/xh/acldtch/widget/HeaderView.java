/*
 * Wraps an already-inflated header layout and gives callers setters that reveal and fill its
 * parts: the title, the left and right action groups, a base-library label, three tag rows with
 * name, count and "more" fields, two action labels with optional trailing icons, and a
 * subject/scope selector row. The constructor looks up every child view once and keeps the
 * references, so later calls only change visibility, text, text size, drawables or selection
 * state. The left, right, tag and action setters also make their enclosing container visible, so a
 * caller only needs the setter for the piece it wants. clickSelected and setHeaderViewBackGround
 * work as radio-style selectors across the three tag rows and their indicator views.
 */
package com.xh.acldtch.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.acldtch.R;

public class HeaderView {
    private ImageView back , titleLeftImg , ivAction2;
    private TextView title , action1 , titleButtom , action2 , titleRight , leftAction1 , rightTextAction1;


    /**
     * Containers that the left, right, tag and action setters switch to VISIBLE before showing one
     * of their children; no method in this class hides them again.
     */
    private LinearLayout tagParent , actionParent , titleright , titleleft , llSujectScope;
    private TextView baseLibName , tags1Name , tags1Num , tags1More , tags2Name , tags2Num , tags2More , tvSelectSubject , tvSelectScope;
    private TextView tags3Name , tags3Num , tags3More;
    /**
     * The three tag rows; clickSelected sets exactly one of them selected when it is passed one of
     * their ids.
     */
    private RelativeLayout tags1 , tags2 , tags3;
    /**
     * The root passed to the constructor; setAction1 and setAction2 use its Context to load their
     * trailing drawables.
     */
    private View view;

    /**
     * Indicator views, one per tag row; setHeaderViewBackGround leaves only the matching one
     * VISIBLE.
     */
    private View tags1View , tags2View, tags3View;

    private TextView leftAction2 , leftAction3, rightTextAction2, rightTextAction3;
    private TextView rightAction1,  rightAction4;
    private ImageView rightAction2 ,  rightAction3;

    /**
     * view must be the inflated header root; all lookups happen once here, so views added to the
     * layout later are never picked up.
     */
    public HeaderView(View view) {
        this.view = view;
        initHeaderView(view);
    }

    /**
     * findViewById returns null for any id the layout does not contain, and the setter that uses
     * that view then throws NullPointerException, so each setter only works with layouts that
     * contain its view.
     */
    private void initHeaderView(View v) {
        titleLeftImg = v.findViewById(R.id.header_title_left_img);
        // If the inflated layout lacks this id, back is null and hideBack/showBack throw.
        back =  v.findViewById(R.id.headerBack);
        // The title id comes from the com.tom.player R class, while the other ids come from this
        // package's R.
        title =  v.findViewById(com.tom.player.R.id.header_title);
        tagParent = v.findViewById(R.id.header_tagparent);
        baseLibName = v.findViewById(R.id.header_baselib_tv);
        tags1 = v.findViewById(R.id.header_tags1);

        tags1Name = v.findViewById(R.id.header_tags1_tv);
        tags1Num = v.findViewById(R.id.header_tags1_num_tv);
        tags1More = v.findViewById(R.id.header_tags1_more_tv);

        tags1View = v.findViewById(R.id.header_tags1View);
        tags2View = v.findViewById(R.id.header_tags2View);
        tags3View = v.findViewById(R.id.header_tags3View);

        tags2 =  v.findViewById(R.id.header_tags2);
        tags2Name = v.findViewById(R.id.header_tags2_tv);
        tags2Num = v.findViewById(R.id.header_tags2_num_tv);
        tags2More = v.findViewById(R.id.header_tags2_more_tv);

        tags3 =  v.findViewById(R.id.header_tags3);
        tags3Name = v.findViewById(R.id.header_tags3_tv);
        tags3Num = v.findViewById(R.id.header_tags3_num_tv);
        tags3More = v.findViewById(R.id.header_tags3_more_tv);

        actionParent = v.findViewById(R.id.header_actionparent);
        action1 = v.findViewById(R.id.header_action1);
        action2 = v.findViewById(R.id.header_action2);
        ivAction2 = v.findViewById(R.id.header_iv_action2);

        titleleft = v.findViewById(R.id.header_title_left);


        leftAction1 = v.findViewById(R.id.title_left_action1);
        leftAction2 = v.findViewById(R.id.title_left_action2);
        leftAction3 = v.findViewById(R.id.title_left_action3);
        titleright = v.findViewById(R.id.header_title_right);

        rightAction1 = v.findViewById(R.id.title_right_action1);
        rightAction2 = v.findViewById(R.id.title_right_action2);
        rightAction3 = v.findViewById(R.id.title_right_action3);
        rightAction4 = v.findViewById(R.id.title_right_action4);
        rightTextAction1 = v.findViewById(R.id.title_right_text_action1);
        rightTextAction2 = v.findViewById(R.id.title_right_text_action2);
        rightTextAction3 = v.findViewById(R.id.title_right_text_action3);

        titleRight = v.findViewById(R.id.title_right);
        titleButtom = v.findViewById(R.id.title_bottom);

        llSujectScope=v.findViewById(R.id.ll_subject_scope);
        tvSelectSubject=v.findViewById(R.id.tv_select_subject);
        tvSelectScope=v.findViewById(R.id.tv_select_scope);
    }

    /**
     * Only reveals the selector row; setSubjectText and setScopeText change text but not
     * visibility.
     */
    public void showSelectSubjectAndScope(){
        llSujectScope.setVisibility(View.VISIBLE);
    }
    public void setSubjectText(String content){
        tvSelectSubject.setText(content);
    }
    public void setScopeText(String content){
        tvSelectScope.setText(content);
    }

    /**
     * Hides just the scope label and leaves the row visible; no method here makes the label
     * visible again.
     */
    public void hideScopeText(){
        tvSelectScope.setVisibility(View.GONE);
    }

    public void hideBack() {
        back.setVisibility(View.GONE);
    }

    public void showBack(){
        back.setVisibility(View.VISIBLE);
    }

    /**
     * size is applied with setTextSize(float), which uses scaled pixels, and 0 keeps the current
     * size: setTitle("Home", 0) only sets the text, while setTitle("Home", 18) also sets it to
     * 18sp. Every setter here that takes a size follows the same rule.
     */
    public void setTitle(String s,int size){
        title.setVisibility(View.VISIBLE);
        title.setText(s);
        if(size != 0){
            title.setTextSize(size);
        }
    }

    /**
     * imageId is a drawable resource id; the image is made visible as it is set.
     */
    public void setLeftImage(int imageId){
        titleLeftImg.setVisibility(View.VISIBLE);
        titleLeftImg.setImageResource(imageId);
    }

    public void setTitleBottom(String name,int size){
        titleButtom.setVisibility(View.VISIBLE);
        titleButtom.setText(name);
        if(size != 0){
            titleButtom.setTextSize(size);
        }
    }

    public void setRightTitle(String name,int size){
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(name);
        if(size != 0){
            titleRight.setTextSize(size);
        }
    }

    /**
     * Shows the left group and this one slot; the other left slots keep their earlier visibility,
     * so calling setLeftAction1 and then setLeftAction2 shows both.
     */
    public void setLeftAction1(String name, int size){
        titleleft.setVisibility(View.VISIBLE);
        leftAction1.setVisibility(View.VISIBLE);
        leftAction1.setText(name);

        if(size != 0){
            leftAction1.setTextSize(size);
        }
    }
    public void setLeftAction2(String name, int size){
        titleleft.setVisibility(View.VISIBLE);
        leftAction2.setVisibility(View.VISIBLE);
        leftAction2.setText(name);
        if(size != 0){
            leftAction2.setTextSize(size);
        }
    }
    public void setLeftAction3(String name, int size){
        titleleft.setVisibility(View.VISIBLE);
        leftAction3.setVisibility(View.VISIBLE);
        leftAction3.setText(name);
        if(size != 0){
            leftAction3.setTextSize(size);
        }
    }

    public void setRightAction1(String name, int size){
        titleright.setVisibility(View.VISIBLE);
        rightAction1.setVisibility(View.VISIBLE);
        rightAction1.setText(name);
        if(size != 0){
            rightAction1.setTextSize(size);
        }
    }
    /**
     * The three right text slots share the titleright container with rightAction1 to rightAction4,
     * so showing any of them makes the whole right group visible.
     */
    public void showRightTextAction1(String name, int size){
        titleright.setVisibility(View.VISIBLE);
        rightTextAction1.setVisibility(View.VISIBLE);
        rightTextAction1.setText(name);
        if(size != 0){
            rightTextAction1.setTextSize(size);
        }
    }

    public void showRightTextAction2(String name, int size){
        titleright.setVisibility(View.VISIBLE);
        rightTextAction2.setVisibility(View.VISIBLE);
        rightTextAction2.setText(name);
        if(size != 0){
            rightTextAction2.setTextSize(size);
        }
    }
    public void showRightTextAction3(String name, int size){
        titleright.setVisibility(View.VISIBLE);
        rightTextAction3.setVisibility(View.VISIBLE);
        rightTextAction3.setText(name);
        if(size != 0){
            rightTextAction3.setTextSize(size);
        }
    }
    /**
     * The image slots are only made visible; their icons come from the layout itself, because
     * nothing here sets an image on them.
     */
    public void showRightAction2(){
        titleright.setVisibility(View.VISIBLE);
        rightAction2.setVisibility(View.VISIBLE);
    }
    public void showRightAction3(){
        titleright.setVisibility(View.VISIBLE);
        rightAction3.setVisibility(View.VISIBLE);
    }

    public void setRightAction4(String name, int size){
        titleright.setVisibility(View.VISIBLE);
        rightAction4.setVisibility(View.VISIBLE);
        rightAction4.setText(name);
        if(size != 0){
            rightAction4.setTextSize(size);
        }
    }

    public void setBaseLibName(String name,int size){
        baseLibName.setVisibility(View.VISIBLE);
        baseLibName.setText(name);
        if(size != 0){
            baseLibName.setTextSize(size);
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so an empty or null name or num hides that field;
     * for example, setTags1("Math", "", null, false) shows the name and hides both the count and
     * the more label.
     */
    public void setTags1(String name, String num,String more,boolean isClick){
        tagParent.setVisibility(View.VISIBLE);

        tags1.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(name)){
            tags1Name.setVisibility(View.VISIBLE);
            tags1Name.setText(name);
        }else{
            tags1Name.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(num)){
            tags1Num.setVisibility(View.VISIBLE);
            tags1Num.setText(num);
        }else{
            tags1Num.setVisibility(View.GONE);
        }
        // With isClick true, more is shown even when it is empty, and its compound drawables stay
        // as they were; after a false call has cleared them, a later true call does not restore
        // them.
        if(isClick){
            tags1More.setVisibility(View.VISIBLE);
            tags1More.setText(more);
        }else{
            // When not clickable, the trailing drawable is dropped. If more is non-empty, it is
            // shown with its text; otherwise it is hidden.
            tags1More.setCompoundDrawables(null,null,null,null);
            if(!TextUtils.isEmpty(more)){
                tags1More.setVisibility(View.VISIBLE);
                tags1More.setText(more);
            }else{
                tags1More.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as setTags1, applied to the second tag row.
     */
    public void setTags2(String name, String num,String more,boolean isClick){
        tagParent.setVisibility(View.VISIBLE);

        tags2.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(name)){
            tags2Name.setVisibility(View.VISIBLE);
            tags2Name.setText(name);
        }else{
            tags2Name.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(num)){
            tags2Num.setVisibility(View.VISIBLE);
            tags2Num.setText(num);
        }else{
            tags2Num.setVisibility(View.GONE);
        }


        if(isClick){
            tags2More.setVisibility(View.VISIBLE);
            tags2More.setText(more);
        }else{
            tags2More.setCompoundDrawables(null,null,null,null);
            if(!TextUtils.isEmpty(more)){
                tags2More.setVisibility(View.VISIBLE);
                tags2More.setText(more);
            }else{
                tags2More.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as setTags1, applied to the third tag row.
     */
    public void setTags3(String name, String num,String more,boolean isClick){
        tagParent.setVisibility(View.VISIBLE);

        tags3.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(name)){
            tags3Name.setVisibility(View.VISIBLE);
            tags3Name.setText(name);
        }else{
            tags3Name.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(num)){
            tags3Num.setVisibility(View.VISIBLE);
            tags3Num.setText(num);
        }else{
            tags3Num.setVisibility(View.GONE);
        }


        if(isClick){
            tags3More.setVisibility(View.VISIBLE);
            tags3More.setText(more);
        }else{
            tags3More.setCompoundDrawables(null,null,null,null);
            if(!TextUtils.isEmpty(more)){
                tags3More.setVisibility(View.VISIBLE);
                tags3More.setText(more);
            }else{
                tags3More.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the tag setters, size is applied even when name is empty and the label stays GONE.
     * With isClick true, a drawable loaded from the root's Context is placed on the right; with
     * false, all compound drawables are removed.
     */
    public void setAction1(String name, int size, boolean isClick){
        actionParent.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(name)){
            action1.setVisibility(View.VISIBLE);
            action1.setText(name);
        }else{
            action1.setVisibility(View.GONE);
        }

        if(size != 0){
            action1.setTextSize(size);
        }

        if(isClick){
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.ic_my_back_default);
            // setCompoundDrawables draws with the drawable's own bounds, which start at zero, so
            // without this call the icon would not show; the 10 by 10 bounds are raw pixels, not
            // dp.
            drawable.setBounds(0,0,10,10);
            action1.setCompoundDrawables(null,null,drawable,null);
        }else{
            action1.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Same flow as setAction1, but with a different drawable resource on the right.
     */
    public void setAction2(String name, int size, boolean isClick){
        actionParent.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(name)){
            action2.setVisibility(View.VISIBLE);
            action2.setText(name);
        }else{
            action2.setVisibility(View.GONE);
        }

        if(size != 0){
            action2.setTextSize(size);
        }

        if(isClick){
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.btn_unfold_normal);
            drawable.setBounds(0,0,10,10);
            action2.setCompoundDrawables(null,null,drawable,null);
        }else{
            action2.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * The parent is shown in both cases; only ivAction2's visibility follows isClick.
     */
    public void setIvAction2(boolean isClick){
        actionParent.setVisibility(View.VISIBLE);
        if(isClick){
            ivAction2.setVisibility(View.VISIBLE);
        }else{
            ivAction2.setVisibility(View.GONE);
        }
    }



    /**
     * id is a view id, such as the clicked view's getId(). A tag row id selects that row and
     * deselects the other two, so R.id.header_tags2 leaves only tags2 selected; any other id
     * changes nothing.
     */
    public void clickSelected(int id){
        if(id == R.id.header_tags1){
            tags1.setSelected(true);
            tags2.setSelected(false);
            tags3.setSelected(false);
        }else if(id == R.id.header_tags2){
            tags1.setSelected(false);
            tags2.setSelected(true);
            tags3.setSelected(false);
        }else if(id == R.id.header_tags3){
            tags1.setSelected(false);
            tags2.setSelected(false);
            tags3.setSelected(true);
        }
    }

    /**
     * Same radio pattern for the indicator views, but keyed by the indicator ids (header_tags1View
     * and so on), not the row ids: passing R.id.header_tags1 matches no branch and changes
     * nothing.
     */
    public void setHeaderViewBackGround(int id){
        if(id == R.id.header_tags1View){
            tags1View.setVisibility(View.VISIBLE);
            tags2View.setVisibility(View.GONE);
            tags3View.setVisibility(View.GONE);
        }else if(id == R.id.header_tags2View){
            tags2View.setVisibility(View.VISIBLE);
            tags1View.setVisibility(View.GONE);
            tags3View.setVisibility(View.GONE);
        }else if(id == R.id.header_tags3View){
            tags3View.setVisibility(View.VISIBLE);
            tags1View.setVisibility(View.GONE);
            tags2View.setVisibility(View.GONE);
        }
    }
}
