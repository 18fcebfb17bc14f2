/*
 * Callbacks reporting when dragging starts or stops and when deleting turns on or off.
 */
package com.renvitra.meiye.listen;

public interface DragListener {
    /**
     * 拖拽中
     */
    void dragState(boolean isStart);
    /**
     * 删除中
     */
    void deleteState(boolean isDelete);
}
