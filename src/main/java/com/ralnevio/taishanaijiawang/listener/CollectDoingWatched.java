package com.ralnevio.taishanaijiawang.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of CollectDoingFace observers. The list is static, so every instance shares
 * it; each observer leaves it through removeFace, or all at once through clearFaces.
 */
public class CollectDoingWatched {

    private static CollectDoingWatched instance;

    private CollectDoingWatched() {

    }

    /**
     * Created lazily on first call. Later calls return the same object.
     */
    public static CollectDoingWatched getInstance() {
        if (instance == null) {
            instance = new CollectDoingWatched();
        }
        return instance;
    }

    // 观察者集合
    private static final List<CollectDoingFace> faces = new ArrayList<CollectDoingFace>();

    /**
     * 添加观察者
     */
    public void addFace(CollectDoingFace face) {
        // Ignores null. The contains check keeps each observer in the list only once.
        if (face != null) {
            synchronized (this) {
                if (!faces.contains(face)) {
                    faces.add(face);
                }
            }
        }
    }

    /**
     * 移除观察者
     */
    public void removeFace(CollectDoingFace face) {
        synchronized (this) {
            faces.remove(face);
        }
    }

    /**
     * 通知所有观察者更新
     */
    public void notifyOpen(boolean data) {
        // Calls observers in the order they were added, each with the same value.
        for (int i = 0; i < faces.size(); i++) {
            faces.get(i).isOpen(data);
        }
    }

    /**
     * 清除所有观察者
     */
    public void clearFaces() {
        faces.clear();
    }
}
