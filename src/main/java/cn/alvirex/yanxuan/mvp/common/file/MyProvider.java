/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package cn.alvirex.yanxuan.mvp.common.file;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
