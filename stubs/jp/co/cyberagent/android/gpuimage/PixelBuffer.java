// Stand-in for GPUImage's PixelBuffer, used only under Robolectric (stubs/ is a test source root):
// these machines have no GPU or EGL, so this off-screen buffer renders nothing and hands back a
// blank bitmap of its size. The app's own build keeps the library's real class.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class PixelBuffer {

    private final int width;
    private final int height;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    public Bitmap getBitmap() {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * GPUImage's destroy frees its EGL surface and context; this one does nothing.
     */
    public void destroy() {
    }
}
