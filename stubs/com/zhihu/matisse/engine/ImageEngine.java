// Stand-in for the Matisse picker's ImageEngine (not served): the image loader handed to the picker; the stand-in picker shows no thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
