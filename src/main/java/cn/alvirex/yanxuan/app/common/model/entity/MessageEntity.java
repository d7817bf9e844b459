package cn.alvirex.yanxuan.app.common.model.entity;

/**
 * A push message as opened from a notification, with its extra payload.
 */
public class MessageEntity {
    private MessageExtra extra;

    public void setExtra(MessageExtra extra) { this.extra = extra; }
}
