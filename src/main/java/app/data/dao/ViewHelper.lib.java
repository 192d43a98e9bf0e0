/*
 * Holds two untyped fields, source and state, that each constructor fills for a different job.
 * Each method casts them back to the types one particular constructor stored, so a method works
 * only on an instance built by that constructor. The jobs are: looking up a track output by type
 * over parallel arrays, building a view-to-window matrix, scanning a layout's children against
 * viewport bounds, loading an extractor constructor at most until it proves missing, and creating
 * a data provider from a context.
 */
package app.data.dao;

import app.audio.MatrixHolder;
import app.audio.MatrixUtils;
import app.audio.PlayerState;
import app.audio.SessionFlowCollector;

import app.data.TaskRepository;

import app.ui.ScrollCallbackHolder;
import app.ui.ScrollState;

import app.extractor.AppLogger;
import app.extractor.DummyTrackOutput;
import app.extractor.Extractor;

import app.log.Logger;

import app.graphics.BrushDefaults;
import app.graphics.TaskStateMapper;

import app.cache.ContextDataProvider;
import app.cache.DataProvider;
import app.cache.ProviderSource;

import app.factory.CacheFactory;

import app.view.ViewportBounds;

import compose.ComposerUtils;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

// Shared holder of two values; each constructor sets it up for a different role.
public final class ViewHelper implements SessionFlowCollector, ProviderSource {
    /**
     * Not final, because the Context constructor's case 5 branch leaves it null.
     */
    public Object state;
    public final Object source;

    /**
     * getOutputForTrack reads source as track types and state as an array of outputs in the same
     * order: index i of one pairs with index i of the other.
     */
    public ViewHelper(int[] outputIndices, Object appLogger) {
        this.source = outputIndices;
        this.state = appLogger;
    }

    public ViewHelper(Object fontFamily) {
        this.source = ComposerUtils.stateOf(Boolean.FALSE);
        this.state = ComposerUtils.stateOf(fontFamily);
        ComposerUtils.stateOf(fontFamily);
    }

    /**
     * The float array is scratch space reused for each translation step; the int[2] receives
     * getLocationInWindow's x and y.
     */
    public ViewHelper(float[] matrix) {
        this.source = matrix;
        this.state = new int[2];
    }

    public ViewHelper(MediaCodec.CryptoInfo info) {
        this.source = info;
        this.state = PlayerState.create();
    }

    /**
     * One ViewportBounds is reused and refilled for every check; flags start at 0.
     */
    public ViewHelper(TaskRepository taskRepo) {
        ViewportBounds bounds = new ViewportBounds();
        bounds.flags = 0;
        this.source = taskRepo;
        this.state = bounds;
    }

    /**
     * The AtomicBoolean records that the extension class is missing. createExtractor also uses it
     * as its lock.
     */
    public ViewHelper(ScrollState callback) {
        this.state = new AtomicBoolean(false);
        this.source = callback;
    }

    /**
     * A value of 5 keeps the context as given and leaves state null. Any other value stores the
     * application context and a new CacheFactory, which createDataProvider needs.
     */
    public ViewHelper(Context context, int dummy) {
        switch (dummy) {
            case 5:
                this.source = context;
                return;
            default:
                CacheFactory encoder = new CacheFactory();
                this.source = context.getApplicationContext();
                this.state = encoder;
        }
    }

    @Override
    public void calculateMatrixToWindow(View view, float[] matrix) {
        // accumulateMatrix only multiplies into the given matrix, so resetting first makes the
        // result depend only on the view chain.
        TaskStateMapper.reset(matrix);
        accumulateMatrix(view, matrix);
    }

    public View findViewInRange(int start, int end, int inclusiveFlags, int fullyInclusiveFlags) {
        int i;
        int step;
        ViewportBounds helper = (ViewportBounds) this.state;
        TaskRepository manager = (TaskRepository) this.source;
        int layoutLeft = manager.getParentStart();
        int layoutTop = manager.getParentEnd();
        // The walk runs from start toward end, with end excluded. For example, 0 to 3 visits
        // children 0, 1, 2; 3 to 0 visits 3, 2, 1. If start equals end, no child is visited and
        // null is returned.
        if (end > start) {
            step = 1;
        } else {
            step = -1;
        }
        View out = null;
        for (; start != end; start += step) {
            View child;
            switch (manager.kind) {
                default:
                    child = manager.layout.getChildAt(start);
                    break;
                case 0:
                    child = manager.layout.getChildAt(start);
                    break;
            }
            i = manager.getChildStart(child);
            int maxX = manager.getChildEnd(child);
            helper.parentStart = layoutLeft;
            helper.parentEnd = layoutTop;
            helper.childStart = i;
            helper.childEnd = maxX;
            // A match under inclusiveFlags returns that child at once. A match under
            // fullyInclusiveFlags only records the child, so the last such match in scan order is
            // kept. A value of 0 turns the check off.
            if (inclusiveFlags != 0) {
                helper.flags = inclusiveFlags;
                if (helper.matches()) {
                    return child;
                }
            }
            if (fullyInclusiveFlags != 0) {
                helper.flags = fullyInclusiveFlags;
                if (helper.matches()) {
                    out = child;
                }
            }
        }

        // Null when no child matched either flag set.
        return out;
    }

    public Extractor createExtractor(Object... constructorParams) {
        Constructor<? extends Extractor> constructor = null;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.state;
        // Callers are serialized on the flag, so the lookup and the flag update cannot race. The
        // lookup is repeated on every call while the flag is false.
        synchronized (atomicBoolean) {
            // Once the class is known to be missing, the lookup is not tried again.
            if (!((AtomicBoolean) this.state).get()) {
                try {
                    // A ClassNotFoundException sets the flag, so later calls return null without
                    // trying again. Any other failure is rethrown as a RuntimeException and leaves
                    // the flag unset.
                    constructor = ((ScrollState) source).loadConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.state).set(true);
                } catch (Exception e2) {
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        // Null both when the class was just found missing and when the flag was already set.
        if (constructor == null) {
            return null;
        }
        try {
            // The varargs are passed straight to the constructor; any failure there becomes an
            // IllegalStateException.
            return constructor.newInstance(constructorParams);
        } catch (Exception e3) {
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }

    @Override
    public DataProvider createDataProvider() {
        // Needs an instance from the Context constructor's non-5 branch, where state holds the
        // CacheFactory.
        return new ContextDataProvider((Context) this.source, ((CacheFactory) this.state).createDataProvider());
    }

    public boolean isInViewport(View view) {
        ViewportBounds helper = (ViewportBounds) this.state;
        TaskRepository manager = (TaskRepository) this.source;
        int layoutLeft = manager.getParentStart();
        int layoutTop = manager.getParentEnd();
        int i = manager.getChildStart(view);
        int maxX = manager.getChildEnd(view);
        helper.parentStart = layoutLeft;
        helper.parentEnd = layoutTop;
        helper.childStart = i;
        helper.childEnd = maxX;
        // Uses a fixed flag set, where findViewInRange takes its flags from the caller.
        helper.flags = 24579;
        return helper.matches();
    }

    public AppLogger getOutputForTrack(int trackType) {
        // A linear scan that returns the output at the first index whose type matches.
        int i = 0;
        while (true) {
            int[] outputIndices = (int[]) this.source;
            if (i >= outputIndices.length) {
                break;
            } else if (trackType == outputIndices[i]) {
                return ((ScrollCallbackHolder[]) this.state)[i];
            } else {
                i++;
            }
        }
        // An unmatched type is logged and gets a new DummyTrackOutput rather than null.
        Logger.warn("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new DummyTrackOutput();
    }

    public void accumulateMatrix(View view, float[] totalMatrix) {
        float[] childMatrix = (float[]) this.source;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            // The recursion reaches the root first, so the ancestors' steps are multiplied in
            // before this view's own steps.
            accumulateMatrix((View) parent, totalMatrix);
            // For each view, the scroll offset is negated and applied, then the view's left and
            // top. For example, left 10, top 20 and scrollY 5 give a translation of (0, -5) and
            // then one of (10, 20).
            float dx = -(float) view.getScrollX();
            float dy = -(float) view.getScrollY();
            MatrixHolder matrixHolder = MatrixUtils.holder;
            TaskStateMapper.reset(childMatrix);
            TaskStateMapper.translate(childMatrix, dx, dy);
            MatrixUtils.multiply(totalMatrix, childMatrix);
            float dx2 = (float) view.getLeft();
            float dy2 = (float) view.getTop();
            TaskStateMapper.reset(childMatrix);
            TaskStateMapper.translate(childMatrix, dx2, dy2);
            MatrixUtils.multiply(totalMatrix, childMatrix);
        } else {
            int[] viewPosition = (int[]) this.state;
            // At the root, the window location from getLocationInWindow stands in for left and
            // top.
            view.getLocationInWindow(viewPosition);
            float dx3 = -(float) view.getScrollX();
            float dy3 = -(float) view.getScrollY();
            MatrixHolder matrixHolder2 = MatrixUtils.holder;
            TaskStateMapper.reset(childMatrix);
            TaskStateMapper.translate(childMatrix, dx3, dy3);
            MatrixUtils.multiply(totalMatrix, childMatrix);
            float dx4 = (float) viewPosition[0];
            float dy4 = (float) viewPosition[1];
            TaskStateMapper.reset(childMatrix);
            TaskStateMapper.translate(childMatrix, dx4, dy4);
            MatrixUtils.multiply(totalMatrix, childMatrix);
        }
        Matrix viewMatrix = view.getMatrix();
        // The view's own transform, such as rotation or scale, is multiplied in only when it is
        // not the identity.
        if (!viewMatrix.isIdentity()) {
            BrushDefaults.setFrom(viewMatrix, childMatrix);
            MatrixUtils.multiply(totalMatrix, childMatrix);
        }
    }
}
