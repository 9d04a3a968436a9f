package unnamed;

// 记录手指按下的位置，供 MovieTouchListener 判断拖动方向
public final class TouchState {
    public float downX;
    public float downY;
}
