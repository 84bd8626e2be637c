// Stand-in for Architectury's ExpectPlatform: marks a method that a platform implementation replaces.
package dev.architectury.injectables.annotations;

public @interface ExpectPlatform {
    // Marks a method whose body already calls the platform.
    @interface Transformed {
    }
}
