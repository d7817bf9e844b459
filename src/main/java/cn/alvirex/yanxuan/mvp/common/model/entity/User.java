package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Reply type of the unused user list and credit calls; nothing reads its fields.
 */
public class User {
}
