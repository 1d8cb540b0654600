/*
 * Class-level annotation kept at runtime that lists presenter classes; leaving it out gives an
 * empty array.
 */
package com.norvavex.funlaila.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 利用注解自动创建 Presenter
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<?>[] presenter() default {};    
}
