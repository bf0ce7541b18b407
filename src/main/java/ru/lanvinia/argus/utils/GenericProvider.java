/*
 * Empty FileProvider subclass; all behavior is inherited from the androidx FileProvider.
 */
package ru.lanvinia.argus.utils;

import androidx.core.content.FileProvider;

public class GenericProvider extends FileProvider {
}
