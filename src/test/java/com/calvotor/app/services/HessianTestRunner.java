package com.calvotor.app.services;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Leaves Hessian to the test's own class loader: Hessian checks the serializers it lists against
 * its own types through the class loader's parents, which a sandboxed copy fails.
 */
public class HessianTestRunner extends RobolectricTestRunner {

    public HessianTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.caucho.")
                // a class listed too, so this configuration gets a sandbox of its own (sandboxes are
                // shared by configurations equal apart from their packages)
                .doNotAcquireClass("com.caucho.hessian.io.Serializer")
                .build();
    }
}
