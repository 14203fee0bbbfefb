package com.ralnevio.taishanaijiawang.core.ui;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @BindView 注解绑定控件
 */
public final class AnnotateUtil {

    private AnnotateUtil() {
    }

    /**
     * 在 sourceView 中查找 target 里(含父类, 到 stopClass 为止)每个 @BindView 字段的控件并赋值;
     * click 为 true 时把 target(须实现 View.OnClickListener)设为控件的点击监听。
     */
    public static void initBindView(Object target, View sourceView, Class<?> stopClass) {
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != stopClass && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = sourceView.findViewById(bindView.id());
                if (view != null && bindView.click() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("no access to field " + field.getName(), e);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("view " + bindView.id() + " cannot be set to field "
                            + clazz.getSimpleName() + "." + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
