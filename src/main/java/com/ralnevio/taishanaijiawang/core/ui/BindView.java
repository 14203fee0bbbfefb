package com.ralnevio.taishanaijiawang.core.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件绑定注解: 页面设置布局后按 id 找到控件赋给该字段, click 为 true 时把页面设为它的点击监听
 * (点击交给页面的 widgetClick)。见 AnnotateUtil。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();

    boolean click() default false;
}
