/*
 * Callback given a JSON token string, passed to startCameraActivity.
 */
package me.dortaro.rangers.utility;

@FunctionalInterface
public interface UseJsonTokens {
    void these(String jsonTokens);
}
