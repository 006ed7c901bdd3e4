package banner.indicator;

/**
 * 指示器样式枚举类
 */
public enum  IndicatorStyle {  CIRCLE, LINE }
