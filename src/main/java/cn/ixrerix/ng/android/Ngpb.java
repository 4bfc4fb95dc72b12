package cn.ixrerix.ng.android;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Ngpb {
    private Ngpb() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Base_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Base_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_NgBase_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_NgBase_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_WaterfallPage_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_WaterfallPage_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_StartUp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_StartUp_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_ExitApk_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_ExitApk_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_HeartBeat_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_HeartBeat_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_FirstScreen_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_FirstScreen_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Play_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Play_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_AreaExposure_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_AreaExposure_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_SelectVideo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_SelectVideo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Collect_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Collect_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_PageJump_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_PageJump_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Topic_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Topic_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_AppUpdate_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_AppUpdate_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Search_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Search_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_FilterSet_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_FilterSet_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_Netflow_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_Netflow_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_cn_ixrerix_ChangeRate_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_ixrerix_ChangeRate_fieldAccessorTable;

    static {
        String[] descriptorData = {
                "\n#src/main/resources/proto/ngpb.proto\u0012\u0007cn.gitv\"\u00cc\u0001\n\u0004Base\u0012\t\n\u0001A\u0018\u0001 \u0002(\u0005\u0012\t\n\u0001P\u0018\u0002 \u0002(\t\u0012\u0014\n\u0002PV\u0018\u0003 \u0001(\t:\b5.7.5.01\u0012\n\n\u0002MC\u0018\u0004 \u0002(\t\u0012\n\n\u0002HM\u0018\u0005 \u0002(\t\u0012\n\n\u0002ls\u0018\u0006 \u0002(\t\u0012\n\n\u0002UI\u0018\u0007 \u0002(\t\u0012\n\n\u0002os\u0018\b \u0002(\t\u0012\n\n\u0002re\u0018\t \u0002(\t\u0012\t\n\u0001V\u0018\n \u0002(\t\u0012\r\n\u0005STBID\u0018\u000b \u0002(\t\u0012\n\n\u0002TS\u0018\f \u0002(\t\u0012\f\n\u0004hmci\u0018\r \u0002(\t\u0012\f\n\u0004hmcn\u0018\u000e \u0002(\t\u0012\u000e\n\u0006region\u0018\u000f \u0002(\t\"\u009e\u0001\n\u0006NgBase\u0012\n\n\u0002si\u0018\u0001 \u0002(\u0005\u0012\u000e\n\u0003sin\u0018\u0002 \u0001(\t:\u0001_\u0012\r\n\u0002ai\u0018\u0003 \u0001(\t:\u0001_\u0012\r\n\u0002an\u0018\u0004 \u0001(\t:\u0001_\u0012\r\n\u0002vi\u0018\u0005 \u0001(\t:\u0001_\u0012\r\n\u0002vn\u0018\u0006 \u0001(\t:\u0001_\u0012\u000e\n\u0003man\u0018\u0007 \u0001(\t:\u0001_\u0012\u000e\n\u0003mvn\u0018\b \u0001(\t:\u0001_\u0012\r\n\u0002ci\u0018\t \u0001(\t:\u0001_\u0012\r\n\u0002cn\u0018\n \u0001(\t:\u0001_\"\u0089\u0001\n\rWaterfallPage\u0012\u000e\n\u0003smn\u0018\u0003 \u0001(\t:\u0001_\u0012\u0010\n\u0005smnid\u0018\u0004 \u0001(\t:\u0001_\u0012\u0011\n\u0004smnt\u0018\u0005 \u0001(\u0005:\u0003-99\u0012\u0011\n\u0004smnp\u0018\u0006 \u0001(\u0005:\u0003-99\u0012\u000e\n\u0001x\u0018\u0007 \u0001(\u0005:\u0003-99\u0012\u000e\n\u0001y\u0018\b \u0001(\u0005:\u0003-99\u0012\u0010\n\u0003pos\u0018\t \u0001(\u0005:\u0003-99\">\n\u0007StartUp\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002tl\u0018\u0002 \u0002(\u0005\u0012\n\n\u0002sn\u0018\u0003 \u0002(\t\">\n\u0007ExitApk\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002tl\u0018\u0002 \u0002(\u0005\u0012\n\n\u0002sn\u0018\u0003 \u0002(\t\"(\n\tHeartBeat\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\"h\n\u000bFirstScreen\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002si\u0018\u0002 \u0002(\u0005\u0012\u000e\n\u0003sin\u0018\u0003 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfid\u0018\u0004 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfpn\u0018\u0005 \u0001(\t:\u0001_\"\u0080\u0003\n\u0004Play\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\u001f\n\u0006ngbase\u0018\u0002 \u0001(\u000b2\u000f.cn.gitv.NgBase\u0012-\n\rwaterfallpage\u0018\u0003 \u0001(\u000b2\u0016.cn.gitv.WaterfallPage\u0012\u000b\n\u0003ver\u0018\u0004 \u0002(\t\u0012\n\n\u0002tl\u0018\u0005 \u0002(\u0005\u0012\n\n\u0002pl\u0018\u0006 \u0002(\u0005\u0012\n\n\u0002bt\u0018\u0007 \u0002(\u0005\u0012\n\n\u0002bm\u0018\b \u0002(\u0005\u0012\n\n\u0002po\u0018\t \u0002(\t\u0012\n\n\u0002pt\u0018\n \u0002(\u0005\u0012\n\n\u0002vt\u0018\u000b \u0002(\u0005\u0012\u000b\n\u0003ofs\u0018\f \u0002(\u0005\u0012\u000b\n\u0003con\u0018\r \u0002(\u0005\u0012\n\n\u0002cd\u0018\u000e \u0002(\u0005\u0012\u0010\n\u0003rtp\u0018\u0010 \u0001(\u0005:\u0003-99\u0012\u000e\n\u0003sti\u0018\u0011 \u0001(\t:\u0001_\u0012\u000e\n\u0003stn\u0018\u0012 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfid\u0018\u0013 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfpn\u0018\u0014 \u0001(\t:\u0001_\u0012\u000e\n\u0003swi\u0018\u0015 \u0001(\t:\u0001_\u0012\u000e\n\u0003swn\u0018\u0016 \u0001(\t:\u0001_\u0012\u0010\n\u0003bsc\u0018\u0017 \u0001(\u0005:\u0003-99\"\u00a6\u0001\n\fAreaExposure\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002si\u0018\u0002 \u0002(\u0005\u0012\f\n\u0004mnid\u0018\u0003 \u0002(\t\u0012\u000e\n\u0003sin\u0018\u0004 \u0001(\t:\u0001_\u0012\r\n\u0002mn\u0018\u0005 \u0001(\t:\u0001_\u0012\u0010\n\u0003mnt\u0018\u0006 \u0001(\u0005:\u0003-99\u0012\u0010\n\u0003mnp\u0018\u0007 \u0001(\u0005:\u0003-99\u0012\r\n\u0002wi\u0018\b \u0001(\t:\u0001_\u0012\r\n\u0002wn\u0018\t \u0001(\t:\u0001_\"W\n\u000bSelectVideo\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\u001f\n\u0006ngbase\u0018\u0002 \u0001(\u000b2\u000f.cn.gitv.NgBase\u0012\n\n\u0002ot\u0018\u0003 \u0002(\u0005\"u\n\u0007Collect\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\u001f\n\u0006ngbase\u0018\u0002 \u0001(\u000b2\u000f.cn.gitv.NgBase\u0012\n\n\u0002ot\u0018\u0003 \u0002(\u0005\u0012\u000f\n\u0004jfid\u0018\u0004 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfpn\u0018\u0005 \u0001(\t:\u0001_\"\u00f8\u0001\n\bPageJump\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012-\n\rwaterfallpage\u0018\u0002 \u0001(\u000b2\u0016.cn.gitv.WaterfallPage\u0012\n\n\u0002si\u0018\u0003 \u0002(\u0005\u0012\u000e\n\u0003sin\u0018\u0004 \u0001(\t:\u0001_\u0012\u000e\n\u0003swi\u0018\u0005 \u0001(\t:\u0001_\u0012\u000e\n\u0003swn\u0018\u0006 \u0001(\t:\u0001_\u0012\u000f\n\u0002jo\u0018\u0007 \u0001(\u0005:\u0003-99\u0012\u000f\n\u0004jfid\u0018\b \u0001(\t:\u0001_\u0012\u000f\n" +
                        "\u0004jfpn\u0018\t \u0001(\t:\u0001_\u0012\u0010\n\u0003jot\u0018\n \u0001(\u0005:\u0003-99\u0012\u000f\n\u0004joid\u0018\u000b \u0001(\t:\u0001_\u0012\u000e\n\u0003jon\u0018\f \u0001(\t:\u0001_\"\u00ba\u0001\n\u0005Topic\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012-\n\rwaterfallpage\u0018\u0002 \u0001(\u000b2\u0016.cn.gitv.WaterfallPage\u0012\n\n\u0002ti\u0018\u0003 \u0002(\t\u0012\n\n\u0002tn\u0018\u0004 \u0002(\t\u0012\n\n\u0002tt\u0018\u0005 \u0002(\t\u0012\u000f\n\u0002si\u0018\u0006 \u0001(\u0005:\u0003-99\u0012\u000e\n\u0003sin\u0018\u0007 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfid\u0018\b \u0001(\t:\u0001_\u0012\u000f\n\u0004jfpn\u0018\t \u0001(\t:\u0001_\"W\n\tAppUpdate\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002uv\u0018\u0002 \u0002(\t\u0012\n\n\u0002um\u0018\u0003 \u0002(\u0005\u0012\t\n\u0001r\u0018\u0004 \u0002(\u0005\u0012\n\n\u0002ov\u0018\u0005 \u0002(\t\"\u009e\u0001\n\u0006Search\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\u001f\n\u0006ngbase\u0018\u0002 \u0001(\u000b2\u000f.cn.gitv.NgBase\u0012\n\n\u0002kw\u0018\u0003 \u0002(\t\u0012\n\n\u0002ot\u0018\u0004 \u0002(\u0005\u0012\n\n\u0002kt\u0018\u0005 \u0002(\u0005\u0012\u0010\n\u0003pos\u0018\u0006 \u0001(\u0005:\u0003-99\u0012\u000f\n\u0004jfid\u0018\u0007 \u0001(\t:\u0001_\u0012\u000f\n\u0004jfpn\u0018\b \u0001(\t:\u0001_\"e\n\tFilterSet\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\n\n\u0002si\u0018\u0002 \u0002(\u0005\u0012\n\n\u0002ot\u0018\u0003 \u0002(\u0005\u0012\u000e\n\u0003sin\u0018\u0004 \u0001(\t:\u0001_\u0012\u0013\n\u0006filter\u0018\u0005 \u0001(\u0005:\u0003-99\"^\n\u0007Netflow\u0012\u001b\n\u0004base\u0018\u0001 \u0002(\u000b2\r.cn.gitv.Base\u0012\u000b\n\u0003nup\u0018\u0002 \u0002(\u0003\u0012\r\n\u0005ndown\u0018\u0003 \u0002(\u0003\u0012\u000b\n\u0003pup\u0018\u0004 \u0002(\u0003\u0012\r\n\u0005pdown\u0018\u0005 \u0002(\u0003\"\u00ab\u0001\n\nChangeRate\u0012\u001b\n\u0004base\u0018\u0001 \u0001(\u000b2\r.cn.gitv.Base\u0012\u000e\n\u0001A\u0018\u0002 \u0001(\u0005:\u0003413\u0012\f\n\u0004auto\u0018\u0003 \u0002(\u0005\u0012\n\n\u0002ot\u0018\u0004 \u0002(\u0005\u0012\f\n\u0004bcra\u0018\u0005 \u0002(\t\u0012\f\n\u0004acra\u0018\u0006 \u0002(\t\u0012\r\n\u0002ai\u0018\u0007 \u0001(\t:\u0001_\u0012\r\n\u0002an\u0018\b \u0001(\t:\u0001_" +
                        "\u0012\r\n\u0002ci\u0018\t \u0001(\t:\u0001_\u0012\r\n\u0002cn\u0018\n \u0001(\t:\u0001_B\u0016\n\u0012cn.gitv.ng.androidP\u0001"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(
                    Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                }, assigner);
        internal_static_cn_ixrerix_Base_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_cn_ixrerix_Base_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Base_descriptor,
                new String[]{"A", "P", "PV", "MC", "HM", "Ls", "UI", "Os", "Re", "V", "STBID", "TS", "Hmci", "Hmcn", "Region",});
        internal_static_cn_ixrerix_NgBase_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_cn_ixrerix_NgBase_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_NgBase_descriptor,
                new String[]{"Si", "Sin", "Ai", "An", "Vi", "Vn", "Man", "Mvn", "Ci", "Cn",});
        internal_static_cn_ixrerix_WaterfallPage_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_cn_ixrerix_WaterfallPage_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_WaterfallPage_descriptor,
                new String[]{"Smn", "Smnid", "Smnt", "Smnp", "X", "Y", "Pos",});
        internal_static_cn_ixrerix_StartUp_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_cn_ixrerix_StartUp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_StartUp_descriptor,
                new String[]{"Base", "Tl", "Sn",});
        internal_static_cn_ixrerix_ExitApk_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_cn_ixrerix_ExitApk_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_ExitApk_descriptor,
                new String[]{"Base", "Tl", "Sn",});
        internal_static_cn_ixrerix_HeartBeat_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_cn_ixrerix_HeartBeat_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_HeartBeat_descriptor,
                new String[]{"Base",});
        internal_static_cn_ixrerix_FirstScreen_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_cn_ixrerix_FirstScreen_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_FirstScreen_descriptor,
                new String[]{"Base", "Si", "Sin", "Jfid", "Jfpn",});
        internal_static_cn_ixrerix_Play_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_cn_ixrerix_Play_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Play_descriptor,
                new String[]{"Base", "Ngbase", "Waterfallpage", "Ver", "Tl", "Pl", "Bt", "Bm", "Po", "Pt", "Vt", "Ofs", "Con", "Cd", "Rtp", "Sti", "Stn", "Jfid", "Jfpn", "Swi", "Swn", "Bsc",});
        internal_static_cn_ixrerix_AreaExposure_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_cn_ixrerix_AreaExposure_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_AreaExposure_descriptor,
                new String[]{"Base", "Si", "Mnid", "Sin", "Mn", "Mnt", "Mnp", "Wi", "Wn",});
        internal_static_cn_ixrerix_SelectVideo_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_cn_ixrerix_SelectVideo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_SelectVideo_descriptor,
                new String[]{"Base", "Ngbase", "Ot",});
        internal_static_cn_ixrerix_Collect_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_cn_ixrerix_Collect_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Collect_descriptor,
                new String[]{"Base", "Ngbase", "Ot", "Jfid", "Jfpn",});
        internal_static_cn_ixrerix_PageJump_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_cn_ixrerix_PageJump_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_PageJump_descriptor,
                new String[]{"Base", "Waterfallpage", "Si", "Sin", "Swi", "Swn", "Jo", "Jfid", "Jfpn", "Jot", "Joid", "Jon",});
        internal_static_cn_ixrerix_Topic_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_cn_ixrerix_Topic_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Topic_descriptor,
                new String[]{"Base", "Waterfallpage", "Ti", "Tn", "Tt", "Si", "Sin", "Jfid", "Jfpn",});
        internal_static_cn_ixrerix_AppUpdate_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_cn_ixrerix_AppUpdate_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_AppUpdate_descriptor,
                new String[]{"Base", "Uv", "Um", "R", "Ov",});
        internal_static_cn_ixrerix_Search_descriptor =
                getDescriptor().getMessageTypes().get(14);
        internal_static_cn_ixrerix_Search_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Search_descriptor,
                new String[]{"Base", "Ngbase", "Kw", "Ot", "Kt", "Pos", "Jfid", "Jfpn",});
        internal_static_cn_ixrerix_FilterSet_descriptor =
                getDescriptor().getMessageTypes().get(15);
        internal_static_cn_ixrerix_FilterSet_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_FilterSet_descriptor,
                new String[]{"Base", "Si", "Ot", "Sin", "Filter",});
        internal_static_cn_ixrerix_Netflow_descriptor =
                getDescriptor().getMessageTypes().get(16);
        internal_static_cn_ixrerix_Netflow_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_Netflow_descriptor,
                new String[]{"Base", "Nup", "Ndown", "Pup", "Pdown",});
        internal_static_cn_ixrerix_ChangeRate_descriptor =
                getDescriptor().getMessageTypes().get(17);
        internal_static_cn_ixrerix_ChangeRate_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_cn_ixrerix_ChangeRate_descriptor,
                new String[]{"Base", "A", "Auto", "Ot", "Bcra", "Acra", "Ai", "An", "Ci", "Cn",});
    }
}
