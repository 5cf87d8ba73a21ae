/*
 * Checks one condition against a player. Both value and compareValue are resolved through
 * placeholders for that player first, and type then picks the check. For permission, the player
 * must hold the node named by value. For placeholder, the two resolved strings are compared using
 * comparator. For level, the player's experience level is compared with value read as an integer.
 * Any other type always passes.
 */
package com.evdera.plugin.menu;

import com.evdera.plugin.EvdeRa;

import org.bukkit.entity.Player;

public class MenuRequirement {
    private final String type;
    private final String value;
    private final String comparator;
    private final String compareValue;
    
    public MenuRequirement(String type, String value, String comparator, String compareValue) {
        this.type = type;
        this.value = value;
        this.comparator = comparator;
        this.compareValue = compareValue;
    }
    
    public boolean isMet(Player player) {
        String parsedValue = EvdeRa.getInstance().getPlaceholderUtil().parsePlaceholders(player, value);
        String parsedCompareValue = EvdeRa.getInstance().getPlaceholderUtil().parsePlaceholders(player, compareValue);
        
        // type must not be null; its case is ignored.
        switch (type.toLowerCase()) {
            case "permission":
                return player.hasPermission(parsedValue);
                
            case "placeholder":
                return compareValues(parsedValue, parsedCompareValue, comparator);
                
            case "level":
                // The check is playerLevel, then the comparator, then requiredLevel, and
                // compareValue is ignored. For example, level 10 with value "5" and ">=" passes,
                // while a value of "ten" fails.
                int playerLevel = player.getLevel();
                try {
                    int requiredLevel = Integer.parseInt(parsedValue);
                    return compareNumbers(playerLevel, requiredLevel, comparator);
                } catch (NumberFormatException e) {
                    return false;
                }
                
            default:
                return true;
        }
    }
    
    /**
     * Equality, inequality and contains are compared as text with case ignored. Any other
     * comparator tries a numeric comparison, and if either side is not a number it falls back to
     * text equality.
     */
    private boolean compareValues(String value1, String value2, String comparator) {
        if (comparator == null) {
            return value1.equalsIgnoreCase(value2);
        }
        
        // Because "==" is matched as text here, "5" and "5.0" are not equal, even though
        // numerically they would be.
        switch (comparator) {
            case "==":
            case "equals":
                return value1.equalsIgnoreCase(value2);
                
            case "!=":
            case "not_equals":
                return !value1.equalsIgnoreCase(value2);
                
            case "contains":
                return value1.toLowerCase().contains(value2.toLowerCase());
                
            default:
                // Try numeric comparison
                try {
                    double num1 = Double.parseDouble(value1);
                    double num2 = Double.parseDouble(value2);
                    // For example, "12.5" with ">" and "10" parses to 12.5 > 10, which is true.
                    return compareNumbers(num1, num2, comparator);
                } catch (NumberFormatException e) {
                    return value1.equalsIgnoreCase(value2);
                }
        }
    }
    
    private boolean compareNumbers(double num1, double num2, String comparator) {
        // A null comparator means equality, as it does for text.
        switch (comparator == null ? "==" : comparator) {
            case ">":
            case "greater_than":
                return num1 > num2;
                
            case ">=":
            case "greater_or_equal":
                return num1 >= num2;
                
            case "<":
            case "less_than":
                return num1 < num2;
                
            case "<=":
            case "less_or_equal":
                return num1 <= num2;
                
            case "==":
            case "equals":
                return num1 == num2;
                
            case "!=":
            case "not_equals":
                return num1 != num2;
                
            // An unrecognised comparator fails the check.
            default:
                return false;
        }
    }
}
