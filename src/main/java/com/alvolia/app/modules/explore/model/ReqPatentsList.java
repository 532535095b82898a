/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package com.alvolia.app.modules.explore.model;

public class ReqPatentsList {}
