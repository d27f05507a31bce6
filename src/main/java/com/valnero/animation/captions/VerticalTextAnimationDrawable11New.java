package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class VerticalTextAnimationDrawable11New extends AllLineTextAnimationDrawable {
    public VerticalTextAnimationDrawable11New(Context context, ArrayList<LineInfo> lineInfos) {
        // Leaves the inherited margins untouched; this layout places columns by centring, not by
        // the top margin.
        super(context, lineInfos);
    }

    @Override
    public void draw(Canvas canvas, long currentTimeUs, boolean updateData) {
        // When no line is current at this time, the method returns without drawing and without
        // updating the draw config.
        int position=getCurrentLineIndex(currentTimeUs/1000);
        if(position==-1){
            return;
        }
        LineInfo info_now=mLineInfos.get(position);
        // Spacing between columns: the current line's margin times 100, truncated to int.
        mLineMargin= (int) (info_now.getLineMargin()*100.0f);

        float offsetX = info_now.getOffsetX();
        float offsetY = info_now.getOffsetY();
        int mLine1Position,mLine2Position,mLine3Position,mLine4Position;
        // 前三行一起显示，之后每四行一组
        if(position>=3){
            int temp=(position-3)%4;
            if(temp==0){
                mLine1Position=position;
                mLine2Position=position+1;
                mLine3Position=position+2;
                mLine4Position=position+3;
            }else if(temp==1){
                mLine1Position=position-1;
                mLine2Position=position;
                mLine3Position=position+1;
                mLine4Position=position+2;
            }else if(temp==2){
                mLine1Position=position-2;
                mLine2Position=position-1;
                mLine3Position=position;
                mLine4Position=position+1;
            }else if(temp==3){
                mLine1Position=position-3;
                mLine2Position=position-2;
                mLine3Position=position-1;
                mLine4Position=position;
            }else{
                mLine1Position=0;
                mLine2Position=1;
                mLine3Position=2;
                mLine4Position=-1;
            }
        }else{
            mLine1Position=0;
            mLine2Position=1;
            mLine3Position=2;
            mLine4Position=-1;
        }



        LineInfo info1,info2,info3,info4;
        Rect rect1,rect2,rect3,rect4;
        float height_max=0;
        int line_show_count=0;
        float linesWidth=0;
        // Each present slot adds its width to linesWidth and counts toward line_show_count, while
        // height_max follows the tallest column.
        if(mLine1Position>=0&&mLine1Position<mLineInfos.size()){
            info1=mLineInfos.get(mLine1Position);
            rect1=allLinesWh.get(info1.getId());
            height_max=0;
            if(rect1.height()>0){
                height_max=rect1.height();
            }
            line_show_count++;
            linesWidth=linesWidth+rect1.width();
        }else{
            info1=null;
            rect1=null;
        }

        if(mLine2Position>=0&&mLine2Position<mLineInfos.size()){
            info2=mLineInfos.get(mLine2Position);
            rect2=allLinesWh.get(info2.getId());
            linesWidth=linesWidth+rect2.width();
            if(rect2.height()>height_max){
                height_max=rect2.height();
            }
            line_show_count++;
        }else{
            info2=null;
            rect2=null;
        }


        if(mLine3Position>=0&&mLine3Position<mLineInfos.size()){
            info3=mLineInfos.get(mLine3Position);
            rect3=allLinesWh.get(info3.getId());
            linesWidth=linesWidth+rect3.width();
            if(rect3.height()>height_max){
                height_max=rect3.height();
            }
            line_show_count++;
        }else{
            info3=null;
            rect3=null;
        }


        if(mLine4Position>=0&&mLine4Position<mLineInfos.size()){
            info4=mLineInfos.get(mLine4Position);
            rect4=allLinesWh.get(info4.getId());
            linesWidth=linesWidth+rect4.width();
            if(rect4.height()>height_max){
                height_max=rect4.height();
            }
            line_show_count++;
        }else{
            info4=null;
            rect4=null;
        }


        // Adds one margin for each gap between shown columns. With widths 40, 50 and 60 and margin
        // 10, linesWidth is 150+20=170.
        if(line_show_count>1){
            linesWidth=linesWidth+(line_show_count-1)*mLineMargin;
        }


        canvas.save();
        // Scales so that 600 units equal the canvas width.
        float canvas_scale=canvas.getWidth()/600.0f;
        canvas.scale(canvas_scale,canvas_scale);

        ArrayList<RectF> mAllAreas=new ArrayList<>();


        canvas.translate(offsetX,offsetY);

        float canvas_translate_x;
        float canvas_translate_y;


        if(info1!=null){
            canvas.save();
            // The block starts half its total width left of x=300; for linesWidth 170 that is 215.
            canvas_translate_x=300.0f-(linesWidth/2.0f);
            // The vertical centre in design units is canvas height times 300 divided by width,
            // using int arithmetic: 1920*300/1080 truncates to 533. The column's half height, also
            // from int division, is subtracted from it.
            canvas_translate_y=canvas.getHeight()*300/canvas.getWidth()-rect1.height()/2;
            canvas.translate(canvas_translate_x,canvas_translate_y);
            drawLine(canvas,currentTimeUs,info1,rect1.width(),rect1.height(),255,-1,0.0f);
            canvas.restore();

            mAllAreas.add(new RectF(canvas_translate_x,canvas_translate_y,canvas_translate_x+rect1.width(),canvas_translate_y+rect1.height()));
        }

        if(info2!=null){
            canvas.save();
            canvas_translate_x=300.0f-linesWidth/2.0f;
            canvas_translate_y=canvas.getHeight()*300/canvas.getWidth()-rect2.height()/2;

            // Later columns shift right by the width plus margin of each column before them.
            // Continuing the example, column 2 starts at 215+40+10=265 and column 3 at
            // 265+50+10=325, ending at 385, which is 300+85.
            if(mLine1Position<mLineInfos.size()&&mLine1Position>=0){
                rect1=allLinesWh.get(mLineInfos.get(mLine1Position).getId());
                canvas_translate_x=canvas_translate_x+(rect1.width()+mLineMargin);
            }
            canvas.translate(canvas_translate_x,canvas_translate_y);
            drawLine(canvas,currentTimeUs,info2,rect2.width(),rect2.height(),255,-1,0.0f);
            canvas.restore();
            mAllAreas.add(new RectF(canvas_translate_x,canvas_translate_y,canvas_translate_x+rect2.width(),canvas_translate_y+rect2.height()));

        }

        if(info3!=null){
            canvas.save();
            canvas_translate_x=300.0f-linesWidth/2.0f;
            canvas_translate_y=canvas.getHeight()*300/canvas.getWidth()-rect3.height()/2;

            if(mLine1Position<mLineInfos.size()&&mLine1Position>=0){
                rect1=allLinesWh.get(mLineInfos.get(mLine1Position).getId());
                canvas_translate_x=canvas_translate_x+(rect1.width()+mLineMargin);
            }
            if(mLine2Position<mLineInfos.size()&&mLine2Position>=0){
                rect2=allLinesWh.get(mLineInfos.get(mLine2Position).getId());
                canvas_translate_x=canvas_translate_x+(rect2.width()+mLineMargin);
            }
            canvas.translate(canvas_translate_x,canvas_translate_y);
            drawLine(canvas,currentTimeUs,info3,rect3.width(),rect3.height(),255,-1,0.0f);
            canvas.restore();

            mAllAreas.add(new RectF(canvas_translate_x,canvas_translate_y,canvas_translate_x+rect3.width(),canvas_translate_y+rect3.height()));



        }



        if(info4!=null){
            canvas.save();
            canvas_translate_x=300.0f-linesWidth/2.0f;
            canvas_translate_y=canvas.getHeight()*300/canvas.getWidth()-rect4.height()/2;
            // The fourth column adds the widths and margins of all three columns before it.
            if(mLine1Position<mLineInfos.size()&&mLine1Position>=0){
                rect1=allLinesWh.get(mLineInfos.get(mLine1Position).getId());
                canvas_translate_x=canvas_translate_x+(rect1.width()+mLineMargin);
            }
            if(mLine2Position<mLineInfos.size()&&mLine2Position>=0){
                rect2=allLinesWh.get(mLineInfos.get(mLine2Position).getId());
                canvas_translate_x=canvas_translate_x+(rect2.width()+mLineMargin);
            }

            if(mLine3Position<mLineInfos.size()&&mLine3Position>=0){
                rect3=allLinesWh.get(mLineInfos.get(mLine3Position).getId());
                canvas_translate_x=canvas_translate_x+(rect3.width()+mLineMargin);
            }
            canvas.translate(canvas_translate_x,canvas_translate_y);
            drawLine(canvas,currentTimeUs,info4,rect4.width(),rect4.height(),255,-1,0.0f);
            canvas.restore();

            mAllAreas.add(new RectF(canvas_translate_x,canvas_translate_y,canvas_translate_x+rect4.width(),canvas_translate_y+rect4.height()));
        }






        // Undoes the scale and the offset together.
        canvas.restore();

        ///所有的 LINE ，合并之后就是真个的区域了
        ///合并后的区域需要加上 offsetX, offsetY
        RectF mCurrentDrawRect = combineAreas(mAllAreas);

        // The merged bounds get the offset added here because the collected areas were measured
        // before it.
        if(mCurrentDrawRect==null){
            setDrawConfig(null);
        }else{
            mCurrentDrawRect.left=mCurrentDrawRect.left+offsetX;
            mCurrentDrawRect.top=mCurrentDrawRect.top+offsetY;
            mCurrentDrawRect.right=mCurrentDrawRect.right+ offsetX;
            mCurrentDrawRect.bottom=mCurrentDrawRect.bottom+offsetY;
            setDrawConfig(new AnimationDrawConfig(mCurrentDrawRect,null));
        }
    }
}
