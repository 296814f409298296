/*
 * Creates a new, empty model object whose class is chosen by the kind fixed at construction. Only
 * kinds 0, 16 and 28 consult the node: there the string reached through parseNode.e().g() selects
 * a more specific subtype, with a fallback when it matches nothing. Every branch calls new, so no
 * object is shared between calls. Several kinds also attach a fresh xy2 to the model before
 * returning it.
 */
package unnamed;

public final class GraphEntityFactory implements yh4 {
    public final int kind;

    public GraphEntityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final xh4 a(zh4 parseNode) {
        // kind is final, so an instance always takes the same branch; only the node's string can
        // change the class returned.
        switch (this.kind) {
            case 0: {
                // Picks the subtype named by the node's type value.
                zh4 typeNode = parseNode.e();
                // A node without the child returned by e() skips matching entirely and gets the
                // v5(4) fallback.
                if (typeNode != null) {
                    String type = typeNode.g();
                    // getClass() throws NullPointerException here if the string is null, before
                    // the switch is reached.
                    type.getClass();
                    // Matching is exact and case-sensitive. For example,
                    // "#microsoft.graph.driveItem" yields mo1, while "#microsoft.graph.DriveItem"
                    // falls to default.
                    switch (type) {
                        case "#microsoft.graph.list":
                            return new sf3();
                        case "#microsoft.graph.site":
                            return new ay5();
                        case "#microsoft.graph.drive":
                            return new yn1();
                        case "#microsoft.graph.recycleBinItem":
                            return new h65();
                        case "#microsoft.graph.sharedDriveItem":
                            return new au5();
                        case "#microsoft.graph.recycleBin":
                            return new g65();
                        case "#microsoft.graph.driveItem":
                            return new mo1();
                        case "#microsoft.graph.sitePage":
                            return new fy5();
                        case "#microsoft.graph.baseSitePage":
                            return new s30();
                        case "#microsoft.graph.listItem":
                            return new zf3();
                        default:
                            break;
                    }
                }
                // Reached both when the child node is absent and when its string names no listed
                // subtype.
                return new v5(4);
            }
            case 1: {
                // Kinds 1, 5, 7, 11, 13, 14, 17, 22, 23 and 24 follow this pattern: a fresh xy2
                // goes into field d and is then passed with "additionalData" to g12.s before the
                // model is returned.
                p06 model = new p06();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 2:
                return new s3(6);
            case 3:
                return new ku(23);
            case 4:
                return new q86();
            case 5: {
                by0 model = new by0();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 6:
                return new za6();
            case 7: {
                hc6 model = new hc6();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 8:
                return new rc6();
            case 9:
                return new nv5(1);
            case 10:
                return new y67();
            case 11: {
                gq5 model = new gq5();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 12:
                return new r5(29);
            case 13: {
                as model = new as();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 14: {
                nl3 model = new nl3();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 15:
                return new do0();
            case 16: {
                zh4 typeNode = parseNode.e();
                nj0 model;
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    // Only the two insight value strings get subclasses, and for each one
                    // model.e.d is called with that same string and "odataType". Any other string,
                    // or no child node, yields a plain nj0(15).
                    if (type.equals("#microsoft.graph.insightValueInt")) {
                        // model is typed nj0, so v03 and u03 must be nj0 subtypes for these
                        // assignments to compile.
                        model = new v03(15);
                        model.e.d("#microsoft.graph.insightValueInt", "odataType");
                        return model;
                    }
                    if (type.equals("#microsoft.graph.insightValueDouble")) {
                        model = new u03(15);
                        model.e.d("#microsoft.graph.insightValueDouble", "odataType");
                        return model;
                    }
                }
                model = new nj0(15);
                return model;
            }
            case 17: {
                i72 model = new i72();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 18:
                return new n32();
            case 19:
                return new zt(5);
            case 20: {
                // Uses the two-argument nj0 constructor and, as in kinds 25 and 27, puts the fresh
                // xy2 into field e rather than d.
                nj0 model = new nj0(2, false);
                model.e = new xy2();
                g12.s(model.e, "additionalData");
                return model;
            }
            case 21:
                return new v4(6);
            case 22: {
                e37 model = new e37();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 23: {
                q77 model = new q77();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 24: {
                yc1 model = new yc1();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 25: {
                x2 model = new x2(26);
                model.e = new xy2();
                g12.s(model.e, "additionalData");
                return model;
            }
            case 26:
                return new sd(15);
            case 27: {
                // Same pattern as kind 20, differing only in the constructor argument 17.
                nj0 model = new nj0(17, false);
                model.e = new xy2();
                g12.s(model.e, "additionalData");
                return model;
            }
            case 28: {
                zh4 typeNode = parseNode.e();
                vf7 model;
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    // Mirrors kind 16: two exact strings select yf7 or ef7 and get the odataType
                    // call on field d, while the plain vf7 fallback gets no such call.
                    if (type.equals("#microsoft.graph.windowsUpdateScheduledInstall")) {
                        model = new yf7();
                        model.d.d("#microsoft.graph.windowsUpdateScheduledInstall", "odataType");
                        return model;
                    }
                    if (type.equals("#microsoft.graph.windowsUpdateActiveHoursInstall")) {
                        model = new ef7();
                        model.d.d("#microsoft.graph.windowsUpdateActiveHoursInstall", "odataType");
                        return model;
                    }
                }
                model = new vf7();
                return model;
            }
            // Any kind outside 0 to 28, including negatives, returns gh7 and never reads the node.
            default:
                return new gh7();
        }
    }
}
