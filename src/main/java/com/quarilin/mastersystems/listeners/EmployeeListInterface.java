/*
 * Callback contract handing a chosen employee's id, list position and name to a listener.
 */
package com.quarilin.mastersystems.listeners;

public interface EmployeeListInterface {
    void onClick(String id, int pos,String name);
}
