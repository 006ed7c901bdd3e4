package viewpager.transform;

// 滑动切换动画样式
public enum TransformerType { TRANSFORMER_3D, TRANSFORMER_ALPHA_SCALE }
