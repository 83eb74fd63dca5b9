/*
 * Shows comments with an avatar, author, formatted date and text. DefaultAdapter gets one
 * CommentHolder per row from getHolder, then fills it through initView and refreshView. The
 * adapter keeps its own reference to the comment list so each row can check how many comments
 * there are.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.pojo.comment.CommentReply;
import com.syratix.carzs.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends DefaultAdapter<CommentReply.CommentInfo> {
    /**
     * Same list object handed to the superclass, so size checks here see any changes made to that
     * list.
     */
    private List<CommentReply.CommentInfo> datas;
    private Context context;
    public CommentAdapter(List<CommentReply.CommentInfo> datas, Context context) {
        super(datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected BaseHolder<CommentReply.CommentInfo> getHolder() {
        return new CommentHolder(context);
    }

    class CommentHolder extends BaseHolder<CommentReply.CommentInfo> {
        CircleImageView civ_uri;
        TextView tv_author;
        TextView tv_comment_date;
        TextView tv_content;
        private View view1;
        public CommentHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(CommentReply.CommentInfo data, int position) {

            // Depends on the size of the whole list, not on the row's position. A single comment
            // hides view1, while two or more show it on every row, including the last.
            if(datas.size()==1){
                view1.setVisibility(View.GONE);
            }else{
                view1.setVisibility(View.VISIBLE);
            }

            String author = data.getAuthor();
            tv_author.setText(author);

            String comment_date = data.getComment_date();
            // The raw comment date string is shown only after Tool.getStrDate formats it.
            tv_comment_date.setText(Tool.getStrDate(comment_date));

            String content = data.getContent();
            tv_content.setText(content);

            String img_uri = data.getImg_uri();
            // ImageManager loads the avatar from its address into the circular image view.
            ImageManager.display(context,img_uri,civ_uri);
        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_comment,null);
            civ_uri = (CircleImageView)view.findViewById(R.id.civ_uri);
            tv_author = (TextView)view.findViewById(R.id.tv_author);
            tv_comment_date = (TextView)view.findViewById(R.id.tv_comment_date);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
            view1 = view.findViewById(R.id.view1);
            return view;
        }

    }
}
