// Stand-in for Architectury's ExpectPlatform$Transformed: marks a method whose body already calls the platform.
package dev.architectury.injectables.annotations;

public @interface ExpectPlatform$Transformed {
}
