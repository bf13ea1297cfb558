package com.norsavik.kseller.January.ui;

import com.norsavik.kseller.bean.CommentBean;

/**
 * A comment on a published post: the same fields as a buyer's comment; time reads "yyyy-MM-dd,HH:mm:ss".
 */
public class ActivityCommentBean extends CommentBean {
}
