/*
 * Feeds an expandable list with comments as group rows and their replies as child rows, each
 * inflated once per recycled view and rebound through small holder classes. Row positions serve as
 * ids, and the view methods read the shared list on every call, so the add methods only append and
 * then notify. Each bound row gets fresh click listeners, and bindDelete decides per row, through
 * isMine, whether the delete action is shown and wired. Taps reach the caller only through the
 * reply and delete listeners; until those are set, taps do nothing.
 */
package com.renvitra.meiye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvitra.business.net.top.NetCommentDetails;
import com.renvitra.meiye.R;
import com.renvitra.meiye.listen.OnDeleterListener;
import com.renvitra.meiye.listen.OnReplyListener;
import com.renvitra.meiye.utils.AppHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器: the comments of a headline as groups and their replies as children. A group row
 * shows the author, text and time with a "回复" action (OnReplyListener gets the comment id and the
 * GROUP position); a "删除" action (OnDeleterListener gets the comment id) shows only on the logged-in
 * user's own comments and replies. It keeps the list it is given, so additions show in the
 * caller's list too.
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<NetCommentDetails> commentBeanList;

    private OnReplyListener replyListener;

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    private OnDeleterListener mListener;

    public void setListener(OnDeleterListener mListener) {
        this.mListener = mListener;
    }

    //父列表数据的构造方法
    public CommentExpandAdapter(Context context, List<NetCommentDetails> commentBeanList) {
        this.context = context;
        // A null list is replaced by a private empty list, which the caller then does not see.
        this.commentBeanList = commentBeanList != null ? commentBeanList : new ArrayList<NetCommentDetails>();
    }

    //父列表的总数
    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    //子列表的总数
    @Override
    public int getChildrenCount(int groupPosition) {
        List<NetCommentDetails> childs = commentBeanList.get(groupPosition).getChilds();
        // A comment without a child list counts as having no replies, so the list never asks
        // getChild for one.
        return childs == null ? 0 : childs.size();
    }

    //获取父列表数据
    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    //获取子列表数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getChilds().get(childPosition);
    }

    //获取group父列表id
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //获取child子列表id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one id, so children of different groups never
        // share an id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    //id是否稳定
    @Override
    public boolean hasStableIds() {
        // Ids are positions; comments are only appended, and a delete reloads a new adapter.
        return true;
    }

    //group显示的item，convertView==null时才新建
    @Override
    public View getGroupView(final int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Rows are reused: a holder is built and tagged once per inflated view and read back from
        // the tag afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final NetCommentDetails details = commentBeanList.get(groupPosition);
        holder.tv_name.setText(details.getCreator());
        holder.tv_content.setText(details.getComment());
        holder.tv_time.setText(details.getPostTime());
        // A new listener is set at every bind, so a reused row reports the id and group position
        // of the comment it shows now.
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onReply(details.getId(), groupPosition);
                }
            }
        });
        bindDelete(holder.tv_delete, details);
        return convertView;
    }

    //group下的child的item
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final NetCommentDetails details = commentBeanList.get(groupPosition).getChilds().get(childPosition);
        String name = details.getCreator() == null ? "" : details.getCreator();
        String comment = details.getComment() == null ? "" : details.getComment();
        // Missing parts become empty text. For example, creator "A" with a null comment shows
        // "A：".
        holder.tv_content.setText(name + "：" + comment);
        bindDelete(holder.tv_delete, details);
        return convertView;
    }

    /**
     * Shows the delete action only on the logged-in user's own comment.
     */
    private void bindDelete(TextView tv_delete, final NetCommentDetails details) {
        if (isMine(details)) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeleter(details.getId());
                    }
                }
            });
        } else {
            tv_delete.setVisibility(View.GONE);
            // The listener is removed as well, since a reused row may still carry the one bound
            // for an earlier comment of this user.
            tv_delete.setOnClickListener(null);
        }
    }

    private boolean isMine(NetCommentDetails details) {
        String userId = AppHolder.getUserInfo().getUserId();
        // An empty or missing user id matches no comment, so a user without an id sees no delete
        // actions.
        return userId != null && !userId.equals("") && userId.equals(details.getCreatorId());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;//这里如果是true，child项会响应点击事件
    }

    private class GroupHolder {

        private TextView tv_name, tv_content, tv_time, tv_reply, tv_delete;

        public GroupHolder(View view) {
            tv_name = view.findViewById(R.id.comment_item_userName);
            tv_content = view.findViewById(R.id.comment_item_content);
            tv_time = view.findViewById(R.id.comment_item_time);
            tv_reply = view.findViewById(R.id.comment_item_reply);
            tv_delete = view.findViewById(R.id.comment_item_delete);
        }
    }

    private class ChildHolder {

        private TextView tv_content, tv_delete;

        public ChildHolder(View view) {
            tv_content = view.findViewById(R.id.reply_item_content);
            tv_delete = view.findViewById(R.id.reply_item_delete);
        }
    }

    /**
     * 添加一个父评论
     */
    public void addTheCommentData(NetCommentDetails commentDetailBean) {
        if (commentDetailBean == null) {
            // Null is refused at once, instead of failing later when getGroupView reads the row.
            throw new IllegalArgumentException("评论数据为空!");
        }
        commentBeanList.add(commentDetailBean);
        // Redraws all rows. Ids are positions, and appending at the end keeps the existing ones
        // valid.
        notifyDataSetChanged();
    }

    /**
     * 添加一条回复到第 groupPosition 条评论下
     */
    public void addTheReplyData(NetCommentDetails replyDetailBean, int groupPosition) {
        if (replyDetailBean == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        // A group position out of range fails here in List.get.
        NetCommentDetails group = commentBeanList.get(groupPosition);
        if (group.getChilds() == null) {
            // A comment that had no replies gets a list created on the spot, so its first reply
            // can be added.
            group.setChilds(new ArrayList<NetCommentDetails>());
        }
        group.getChilds().add(replyDetailBean);
        notifyDataSetChanged();
    }
}
