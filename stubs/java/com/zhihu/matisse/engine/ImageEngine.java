// Stand-in for the Matisse picker library (not served): its image loader. The system's picker
// draws its own thumbnails, so nothing is asked of it here.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
