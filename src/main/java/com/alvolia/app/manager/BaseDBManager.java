/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.alvolia.app.manager;

public class BaseDBManager {
}
