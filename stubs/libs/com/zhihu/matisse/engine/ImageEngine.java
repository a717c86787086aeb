// Stand-in for Matisse (com.zhihu.matisse.engine): thumbnail loader type (the platform picker draws its own thumbnails).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
