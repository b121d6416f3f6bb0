/*
 * Passes SurfaceHolder calls through to a wrapped holder, altering three of them: setFixedSize is
 * followed at once by setSizeFromLayout, setType ignores its argument and always requests push
 * buffers, and setKeepScreenOn does nothing. All other methods forward their arguments and results
 * unchanged.
 */
package app.model;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceHolderWrapper implements SurfaceHolder {

    private final SurfaceHolder delegate;

    public SurfaceHolderWrapper(SurfaceHolder delegate){
        this.delegate = delegate;
    }

    @Override
    public void addCallback(Callback callback) {
        this.delegate.addCallback(callback);
    }

    @Override
    public Surface getSurface() {
        return this.delegate.getSurface();
    }

    @Override
    public Rect getSurfaceFrame() {
        return this.delegate.getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return this.delegate.isCreating();
    }

    @Override
    public Canvas lockCanvas() {
        return this.delegate.lockCanvas();
    }

    @Override
    public void removeCallback(Callback callback) {
        this.delegate.removeCallback(callback);
    }

    @Override
    public void setFixedSize(int width, int height) {
        this.delegate.setFixedSize(width, height);
        // Runs right after the fixed size is set, returning the surface to sizing from its
        // container's layout, so callers cannot keep a fixed size through this wrapper.
        this.delegate.setSizeFromLayout();
    }

    @Override
    public void setFormat(int format) {
        this.delegate.setFormat(format);
    }

    /**
     * The wrapped holder's keep-screen-on setting is never changed through this wrapper.
     */
    @Override
    public void setKeepScreenOn(boolean screenOn) {

    }

    @Override
    public void setSizeFromLayout() {
        this.delegate.setSizeFromLayout();
    }

    @Override
    public void setType(int type) {
        this.delegate.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        this.delegate.unlockCanvasAndPost(canvas);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return this.delegate.lockCanvas(dirty);
    }
}
