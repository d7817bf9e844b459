package cn.alvirex.yanxuan.app.common.model.entity;

/**
 * Extra payload of a push message (its message_detail JSON); nothing reads a field of it.
 */
public class MessageExtra {
}
