package cn.alvirex.yanxuan.app.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image loader handed to the Matisse picker (SettingActivity). The picker shown is the system's
 * picker, which draws its own thumbnails, so nothing is loaded here.
 */
public class MatisseImageEngine implements ImageEngine {
}
