/*
 * Plain holder for the cafeteria balance response: one balance, an allowed integer list and
 * integer-keyed amounts.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models;

import java.util.ArrayList;
import java.util.HashMap;

public class CafeteriaBalanceInfo {
    public double balance;
    public ArrayList<Integer>allowed=new ArrayList<>();
    public HashMap<Integer,Double>students= new HashMap<>();
}
