// Stand-in for Essential's cosmetic parts (Essential is served by no registry).
package gg.essential.model;

public enum EnumPart {
    HEAD, BODY, ARMS, LEGS, CAPE
}
