// Stand-in for the Matisse picker's GlideEngine (not served): the Glide image loader the app hands to the picker.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
