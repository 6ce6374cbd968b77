// Stands in for Smart Location's LocationAccuracy (io.nlopez.smartlocation).
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH
}
