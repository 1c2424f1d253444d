/*
 * Builds the display data for one game mode from a string key. The single static method creates a
 * new MtypeBean and stores the key on it. It then walks an if/else chain of exact string
 * comparisons. The branch that matches fills in the mode's name, two mipmap image resource ids and
 * three descriptive text fields. No state is kept between calls, so calls can come in any order,
 * and a key that matches no branch gets back a bean that carries only the key.
 */
package com.lz.localgame24dian.utils;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MtypeBean;

/**
 * Holds no fields and only a static lookup, so callers use it without creating an instance, and
 * every result depends only on the argument passed in.
 */
public class MtypeManager {

    /**
     * Gets its result by testing the key against 21 literal keys in turn, one branch per game
     * mode. For example, "hf_3" fails 14 comparisons and matches on the 15th, while an unknown key
     * fails all 21. The keys are distinct, so reordering the branches changes only how many
     * comparisons run, not which branch matches.
     */
    public static MtypeBean getMtypeBean(String mtype) {
        // A new bean is built on every call, so a caller that edits the returned object does not
        // affect the result of a later lookup for the same key.
        MtypeBean bean = new MtypeBean();
        // The key is stored before any branch runs, so even an unmatched key or a null comes back
        // on the bean, and callers can still see what was asked for.
        bean.setMtype(mtype);
        // The literal is the receiver of equals, so a null key never throws here; it fails every
        // comparison and falls through to the return. Matching is exact and case-sensitive:
        // "24_PT" or " 24_pt" match nothing.
        if("24_pt".equals(mtype)){
            //经典24点
            bean.setName("经典24点");
            // Image ids come from the generated R class, so each referenced mipmap must exist in
            // the resources or the build fails. The nine modes keyed with a "24_" prefix use the
            // qb_24_icon family, numbered 1 to 9 in branch order.
            bean.setImg_s(R.mipmap.qb_24_icon1);
            bean.setImg_b(R.mipmap.detail_topimg_01jd24);
            // Each branch sets the same six properties in the same order: name, img_s, img_b,
            // rule, zsd and hxyl. A new mode should set all six so that its bean is as complete as
            // the others.
            bean.setRule("用加、减、乘、除四种基本运算，可通过部分数字先计算的方式改变运算顺序，将4个数字分别使用1次，最终算出结果为24。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整");
            bean.setHxyl("24点的本质是“从‘已知数字’到‘目标结果’的逆向/正向推理过程”。不依赖复杂知识，而是通过“高频的数字关联、多路径的逻辑尝试、动态的策略调整”，让大脑在反复训练中形成“高效的认知习惯”，最终实现思维能力的全面提升。");
        }else if("24_js".equals(mtype)){
            //竞速24点
            bean.setName("竞速24点");
            bean.setImg_s(R.mipmap.qb_24_icon2);
            bean.setImg_b(R.mipmap.detail_topimg_02js24);
            bean.setRule("在规定时间内，看谁算出24点的题目数量多。题目随机给出4个数字，玩家使用加、减、乘、除运算，每个数字仅能用一次得出24。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、时间管理能力、快速反应能力");
            bean.setHxyl("竞速24点在经典24点的基础上增加了时间限制，其本质依然是“从‘已知数字’到‘目标结果’的逆向/正向推理过程”。在时间压力下，玩家需要更高频率地进行数字关联，更迅速地尝试多路径的逻辑组合，并且要更快速地进行策略调整。这种在限时情境下的反复训练，会强化大脑在时间约束下的运算和推理能力，加速“高效的认知习惯”的形成，不仅提升思维能力，还锻炼了在紧迫情况下的决策和执行能力。");
        }else if("24_easy".equals(mtype)){
            //简单24点
            bean.setName("简单24点");
            bean.setImg_s(R.mipmap.qb_24_icon3);
            bean.setImg_b(R.mipmap.detail_topimg_03jd24);
            bean.setRule("给出的4个数字通常为较小的整数，运算相对简单，更容易算出24点。使用加、减两种运算，每个数字仅用一次。");
            bean.setZsd("基础加减运算能力、正向/逆向推理思维、策略调整");
            bean.setHxyl("简单24点以经典24点的“从‘已知数字’到‘目标结果’的逆向/正向推理过程”为基础，通过使用加减两种运算，降低了推理难度。这使得玩家能够更轻松地进行数字关联和逻辑尝试，逐步熟悉策略调整的方法。在这个过程中，大脑可以逐渐建立起对加减法运算和推理思维的基本认知习惯，为挑战更高难度的24点游戏或其他数学运算任务积累经验，实现思维能力从基础到进阶的提升。");
        }else if("24_xs".equals(mtype)){
            //限算24点
            bean.setName("限算24点");
            bean.setImg_s(R.mipmap.qb_24_icon4);
            bean.setImg_b(R.mipmap.detail_topimg_04xs24);
            bean.setRule("限制只能使用特定的几种运算方式，例如只能使用加法和乘法，算出24点。每个数字仅用一次，在经典24点规则上增加了运算限制。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、运算限制下的策略规划能力");
            bean.setHxyl("限算24点虽然依旧围绕“从‘已知数字’到‘目标结果’的逆向/正向推理过程”，但运算限制改变了推理的路径和策略。玩家不能再像经典24点那样自由地运用四则运算，需要在限制条件下重新构建数字关联和逻辑尝试的方式。这促使大脑跳出常规的运算模式，培养创新思维和在资源受限情况下的策略调整能力。通过反复应对不同的运算限制，大脑能够形成更为灵活多样的认知习惯，进一步提升思维的全面性和灵活性。");
        }else if("24_fpl".equals(mtype)){
            //24点分配律
            bean.setName("24点分配律");
            bean.setImg_s(R.mipmap.qb_24_icon5);
            bean.setImg_b(R.mipmap.detail_topimg_0524fpl);
            // The rule's worked case holds: 6×5 is 30 and 6×1 is 6, and 30 minus 6 gives 24, using
            // each of the four numbers once.
            bean.setRule("题目多为a、a、b、c模式，玩家要运用乘法分配律来计算24点。例如，若给出数字6、5、6、1，可将其转化为(6×5)-(6×1)等形式。每个数字仅用一次，在经典24点运算中强调乘法分配律的运用。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、乘法分配律的应用能力");
            bean.setHxyl("24点分配律是在经典24点的“从‘已知数字’到‘目标结果’的逆向/正向推理过程”中，着重强化乘法分配律的运用。玩家需要将数字进行巧妙的拆分和重组，以符合乘法分配律的形式来达到24点的目标。这要求大脑不仅要具备基本的四则运算和推理能力，还要深入理解乘法分配律的本质和应用场景。通过不断地在数字计算中运用分配律，大脑会形成对这一数学规律的深度认知习惯，提升数学思维的严谨性和灵活性，同时拓展了解决数学问题的方法和策略。");
        }else if("24_nt".equals(mtype)){
            //24点难题
            bean.setName("24点难题");
            bean.setImg_s(R.mipmap.qb_24_icon6);
            bean.setImg_b(R.mipmap.detail_topimg_0624nt);
            bean.setRule("给出的4个数字组合较难算出24点，可能需要复杂的运算顺序和多种运算的综合运用，例如会涉及到分数或者是负数算法。每个数字仅用一次，规则与经典24点相同但数字组合更难。");
            bean.setZsd("高级四则运算能力、正向/逆向推理思维、策略调整");
            bean.setHxyl("24点难题的核心依然是“从‘已知数字’到‘目标结果’的逆向/正向推理过程”，但由于数字组合的难度增加，玩家需要进行更深入、更复杂的数字关联。多路径的逻辑尝试不再局限于简单的运算组合，而是需要综合运用多种运算技巧和策略。动态的策略调整也变得更加关键，因为可能需要不断地推翻和重建之前的推理路径。在这个过程中，大脑需要持续地高强度运转，不断突破现有的认知习惯，从而形成更强大、更高效的思维能力，以应对复杂的数学挑战。");
        }else if("24_xp".equals(mtype)){
            //24点选牌
            bean.setName("24点选牌");
            bean.setImg_s(R.mipmap.qb_24_icon7);
            bean.setImg_b(R.mipmap.detail_topimg_0724xp);
            bean.setRule("从一组数字中，玩家先自行选择4个可以凑成24点的数，每个数字仅用一次。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、数字选择策略能力");
            bean.setHxyl("24点选牌在经典24点的“从‘已知数字’到‘目标结果’的逆向/正向推理过程”之前，增加了数字选择的环节。玩家在选牌时，就需要对数字之间的潜在运算关系进行预判，思考不同数字组合算出24点的可能性。这使得大脑在整个游戏过程中更早地进入运算和推理状态，强化了对数字的整体感知和规划能力。通过不断地尝试不同的选牌策略和后续的计算推理，大脑会形成一种从选牌到计算的连贯认知习惯，提升综合的数学思维和决策能力。");
        }else if("24_xc".equals(mtype)){
            //24点消除
            bean.setName("24点消除");
            bean.setImg_s(R.mipmap.qb_24_icon8);
            bean.setImg_b(R.mipmap.detail_topimg_0824xc);
            bean.setRule("屏幕上出现多个数字，玩家通过选择4个可以凑成24点的数字，成功后这4个数字消除，直到所有的数字全部被消除掉。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、数字处理能力、快速决策能力");
            bean.setHxyl("24点消除基于经典24点的“从‘已知数字’到‘目标结果’的逆向/正向推理过程”，但数字组合更多。玩家需要在复杂的数字组合中快速识别和选择可能算出24点的组合，这要求大脑具备更强的数字敏感度和快速反应能力。玩家需要更频繁、更高效地进行数字关联、逻辑尝试和策略调整。");
        }else if("24_pk".equals(mtype)){
            //24点亲子PK
            bean.setName("24点亲子PK");
            bean.setImg_s(R.mipmap.qb_24_icon9);
            bean.setImg_b(R.mipmap.detail_topimg_09qzpk);
            bean.setRule("家长和孩子分别计算相同的24点题目，在规定时间内，看谁算出的题目多或者谁先算出。每个数字仅用一次，在经典24点基础上增加亲子竞赛机制。");
            bean.setZsd("四则运算能力、正向/逆向推理思维、策略调整、竞争意识、亲子协作与交流能力");
            bean.setHxyl("24点亲子PK的核心依然围绕“从‘已知数字’到‘目标结果’的逆向/正向推理过程”，但加入了亲子竞争和协作的元素。竞争机制激发了家长和孩子的好胜心，促使双方更加积极主动地进行数字关联、逻辑尝试和策略调整，以提高计算速度和准确性。同时，亲子之间在解题过程中的交流和分享，能够让双方从不同的思维角度获取启发，丰富彼此的解题策略。这种互动不仅提升了各自的思维能力，还促进了亲子之间的情感交流和合作能力，使大脑在竞争与合作的双重刺激下形成更为全面和多元化的认知习惯。");
        }else if("kslx".equals(mtype)){
            //口算练习
            bean.setName("口算练习");
            // From this key on, the image ids switch to the qb_ks_icon family, numbered 1 to 6
            // across kslx, szzh, phds, csdr, ssdr and hf_3.
            bean.setImg_s(R.mipmap.qb_ks_icon1);
            bean.setImg_b(R.mipmap.detail_topimg_10kslx);
            bean.setRule("按照设置给出对应的加减乘除口算题目，玩家需快速作答，在规定时间内或者规定题量内答对更多的题目。");
            bean.setZsd("基础四则运算能力、快速反应能力");
            bean.setHxyl("口算练习主要锻炼玩家的基础四则运算能力，其过程可看作是对简单数字进行快速的正向推理。玩家需要在短时间内对给定的数字进行加、减、乘、除运算并得出结果。通过高频次的练习，大脑会逐渐熟悉基本的数字运算组合，形成快速检索和计算的认知习惯。这不仅能提高运算速度和准确性，还能增强大脑对数字的敏感度，为更复杂的数学思维活动奠定坚实的基础。随着练习的深入，大脑的反应速度和专注度也会得到提升，进一步优化思维的效率。");
        }else if("szzh".equals(mtype)){
            //数字之和
            bean.setName("数字之和");
            bean.setImg_s(R.mipmap.qb_ks_icon2);
            bean.setImg_b(R.mipmap.detail_topimg_11szzh);
            bean.setRule("给出一组数字，要求玩家找出正确的内部数字，正确的内部数字整行之和整列之和等于最外圈的目标数字。");
            bean.setZsd("数字组合能力、加法运算能力、逻辑推理能力");
            bean.setHxyl("数字之和游戏的核心在于从给定的数字集合中找出满足和为目标数字的组合，这是一个基于加法运算的逻辑推理过程。玩家需要对数字进行观察、分析和组合尝试，通过正向推理来判断各种组合的和是否达到目标。在这个过程中，大脑会不断地进行数字比较和加法运算，逐渐形成对数字组合和加法关系的认知习惯。随着不断地尝试和调整策略，大脑的逻辑推理能力会得到锻炼，能够更高效地筛选出正确的数字组合，提升解决这类问题的思维能力和速度。");
        }else if("phds".equals(mtype)){
            //平衡等式
            bean.setName("平衡等式");
            bean.setImg_s(R.mipmap.qb_ks_icon3);
            bean.setImg_b(R.mipmap.detail_topimg_12phds);
            // In the sample equation the right side is 5+2=7, so the blank must be 4 to make 3+4
            // equal 7.
            bean.setRule("给出一个不完整的等式，如3+_=5+2，玩家需要填入合适的数字使等式平衡。");
            bean.setZsd("等式概念理解、加减法互逆运算能力");
            bean.setHxyl("平衡等式游戏聚焦于对等式概念的理解和加减法互逆运算的运用。玩家需要明白等式两边的数值必须相等，通过逆向推理，利用已知的数字和加减法的互逆关系来确定空缺处的数字。在反复解决这类问题的过程中，大脑会强化对等式平衡这一概念的认知，形成运用加减法互逆运算来求解未知量的思维模式。这种认知习惯的形成有助于提升玩家的代数思维基础，为更复杂的数学等式求解和代数学习做好准备。");
        }else if("csdr".equals(mtype)){
            //拆数达人
            bean.setName("拆数达人");
            bean.setImg_s(R.mipmap.qb_ks_icon4);
            bean.setImg_b(R.mipmap.detail_topimg_13csdr);
            // The sample split of 10 into parts from 1 to 3 can be 3+3+3+1, and there are several
            // other valid answers, such as 3+3+2+2.
            bean.setRule("给出一个较大的数字，玩家需要将其拆分成若干个指定范围内的数字之和，例如将10拆分成1-3之间的数字之和。");
            bean.setZsd("数字拆分能力、加法运算能力、组合思维能力");
            bean.setHxyl("拆数达人要求玩家将一个数字拆分成指定范围内数字的和，这涉及到对数字的分解和加法组合的运用。其核心是通过对数字的不断尝试拆分和组合，来找到满足条件的方案，这是一个正向推理和组合思维的过程。在这个过程中，大脑会逐渐熟悉数字的特性和加法组合规律，形成对数字拆分和组合的认知习惯。随着挑战难度的增加，如改变数字大小和指定范围，大脑需要不断调整策略，从而锻炼了组合思维和数字处理能力，提升了数学思维的灵活性和创造性。");
        }else if("ssdr".equals(mtype)){
            //算术达人
            bean.setName("算术达人");
            bean.setImg_s(R.mipmap.qb_ks_icon5);
            bean.setImg_b(R.mipmap.detail_topimg_14ssdr);
            // In the example, 8+5 is 13, which is greater than 12, so the statement holds.
            bean.setRule("给出一道比较式，如8+5>12，玩家需先算出左边算式的结果，再判断整个式子是否成立，在规定时间内或者规定题量内答对更多的题目。");
            bean.setZsd("加减乘运算能力、数的大小比较能力、快速判断能力");
            bean.setHxyl("算术达人要求玩家先算出算式的结果，再与给出的数字比较大小，判断整个式子是否成立。这一过程把正向的计算和比较判断结合在一起：玩家既要算得准，又要迅速判断结果与给出数字的大小关系。给出的数字与正确结果相差不多，这促使大脑在计算时更加细致，避免凭感觉作答。通过反复练习，大脑会形成先计算、再比较、后判断的思维习惯，提升运算的准确性和对数量大小的敏感度，同时锻炼在时间压力下快速做出正确判断的能力。");
        }else if("hf_3".equals(mtype)){
            //三阶幻方
            bean.setName("三阶幻方");
            bean.setImg_s(R.mipmap.qb_ks_icon6);
            bean.setImg_b(R.mipmap.detail_topimg_15sjhf);
            // With the numbers 1 to 9 as the given set, the total 45 spread over three equal rows
            // makes each row, column and diagonal sum to 15.
            bean.setRule("在3×3的方格中填入给定的9个不同数字，使每行、每列以及两条对角线上的数字之和都相等。");
            bean.setZsd("数字排列组合能力、加法运算能力、逻辑推理能力");
            bean.setHxyl("三阶幻方要求玩家将9个数字合理排列在3×3的方格中，以满足每行、每列和对角线的和相等。这是一个综合运用数字排列组合、加法运算和逻辑推理的过程。玩家需要对数字的特性和组合进行深入分析，通过不断尝试不同的排列方式，运用正向和逆向推理来判断是否满足条件。在这个过程中，大脑会逐渐形成对数字排列规律和组合关系的认知习惯，提升逻辑推理和空间思维能力，同时锻炼了在多个约束条件下解决问题的能力。");
        }else if("szhrd".equals(mtype)){
            //数字华容道
            bean.setName("数字华容道");
            // From this key on, the image ids use the qb_szlj_icon family, numbered 1 to 6 across
            // szhrd, sf, sz, zhss, sz_9g and szzgl.
            bean.setImg_s(R.mipmap.qb_szlj_icon1);
            bean.setImg_b(R.mipmap.detail_topimg_16hrd);
            bean.setRule("在一个n×n的棋盘上，数字打乱顺序放置，空格可以与相邻数字交换位置，玩家需要通过移动数字将其按从小到大的顺序排列。");
            bean.setZsd("空间思维能力、数字排序能力、路径规划能力");
            bean.setHxyl("数字华容道主要锻炼玩家的空间思维和数字排序能力。玩家需要在脑海中构建棋盘的空间结构，理解数字之间的位置关系和移动规则。通过不断尝试不同的移动路径，将打乱的数字按顺序排列，这是一个结合空间想象和逻辑推理的过程。在游戏过程中，大脑会逐渐熟悉数字的移动规律和排序方法，形成空间感知和路径规划的认知习惯。随着棋盘大小和初始数字排列难度的增加，大脑的空间思维、逻辑推理和问题解决能力都会得到进一步的锻炼和提升。");
        }else if("sf".equals(mtype)){
            //数方
            bean.setName("数方");
            bean.setImg_s(R.mipmap.qb_szlj_icon2);
            bean.setImg_b(R.mipmap.detail_topimg_17sf);
            bean.setRule("在一个方格矩阵中，根据部分方格边上的数字提示，选中对应数量的方格组成区域，要求数字与区域内的方格数量相等且区域不重叠，所有区域组合刚好覆盖整个方格矩阵。");
            bean.setZsd("逻辑推理能力、空间规划能力、数字匹配能力");
            bean.setHxyl("数方游戏要求玩家依据方格边上的数字提示来填充方格矩阵，这是一个逻辑推理和空间规划紧密结合的过程。玩家需要先对数字提示进行分析，理解其代表的方格分布情况，然后通过逻辑推理逐步确定每个方格的填充状态。在这个过程中，大脑需要不断地在数字和空间之间进行转换，形成对数字与方格对应关系的认知习惯。随着矩阵规模和数字提示复杂度的增加，大脑的逻辑推理、空间想象和数字处理能力都会得到锻炼，提升解决复杂空间逻辑问题的思维水平。");
        }else if("sz".equals(mtype)){
            //数织
            bean.setName("数织");
            // Because equals compares the whole string, "sz" matches only itself and is not
            // confused with the longer keys "szzh", "sz_9g" or "szzgl".
            bean.setImg_s(R.mipmap.qb_szlj_icon3);
            bean.setImg_b(R.mipmap.detail_topimg_18sz);
            bean.setRule("在一个方格矩阵中，根据每行和每列的数字线索，填充方格形成一幅图案。数字表示该行或列中连续黑色方格的数量。");
            bean.setZsd("逻辑推理能力、图案识别能力、数字应用能力");
            bean.setHxyl("数织游戏让玩家根据数字线索在方格矩阵中填充出图案，这需要综合运用逻辑推理、图案识别和数字应用能力。玩家首先要对数字线索进行解读，推测可能的图案形状，然后通过逻辑推理逐步确定方格的填充方式。在这个过程中，大脑需要不断地尝试和验证不同的填充方案，形成从数字线索到图案构建的认知习惯。随着数字线索的复杂性和图案难度的增加，大脑的逻辑分析、图案识别和数字处理能力都会得到提升，培养了从抽象数字到具体图案的转化思维和解决复杂逻辑问题的能力。");
        }else if("zhss".equals(mtype)){
            //纵横算式
            bean.setName("纵横算式");
            bean.setImg_s(R.mipmap.qb_szlj_icon4);
            bean.setImg_b(R.mipmap.detail_topimg_19zhss);
            bean.setRule("在一个算式矩阵中，每个方格填入一个数字，使每行和每列都满足给定的算式且算式的9个数字皆不重复。");
            bean.setZsd("加减法运算能力、逻辑推理能力、数字填充能力");
            bean.setHxyl("纵横算式要求玩家在方格矩阵中填入数字以满足每行和每列的算式，这是一个综合运用加减法和逻辑推理的过程。玩家需要先分析算式的特点和要求，确定数字的可能取值范围，然后通过不断尝试和推理来填充方格。在这个过程中，大脑需要同时考虑行和列的算式约束，形成在多个数学关系下进行数字推理和填充的认知习惯。随着矩阵大小和算式复杂度的增加，大脑的加减法、逻辑推理和综合问题解决能力都会得到锻炼，提升在复杂数学情境下的思维和决策能力。");
        }else if("sz_9g".equals(mtype)){
            //九宫数独
            bean.setName("九宫数独");
            bean.setImg_s(R.mipmap.qb_szlj_icon5);
            bean.setImg_b(R.mipmap.detail_topimg_20sd);
            // Since each row holds 1 to 9 exactly once, every row, column and 3×3 box in a solved
            // grid sums to 45.
            bean.setRule("在9×9的方格中，填入1-9的数字，使每行、每列以及每个3×3的宫格内数字都不重复。");
            bean.setZsd("数字逻辑推理能力、排除法运用能力、唯一性判断能力");
            bean.setHxyl("数独游戏的核心是利用数字逻辑推理、排除法和唯一性判断来填充9×9方格中的数字。玩家需要根据已有的数字分布，运用排除法来确定每个方格可能的取值，然后通过唯一性判断来最终确定数字。这是一个不断进行逻辑推导和验证的过程。在游戏过程中，大脑会逐渐形成对数字分布规律和逻辑关系的认知习惯，提升逻辑推理和数字分析能力。随着数独难度的增加，如减少初始数字的数量，大脑需要更深入地分析和推理，进一步锻炼了逻辑思维的严密性和解决复杂逻辑问题的能力。");
        }else if("szzgl".equals(mtype)){
            //找规律
            bean.setName("找规律");
            bean.setImg_s(R.mipmap.qb_szlj_icon6);
            bean.setImg_b(R.mipmap.detail_topimg_21zgl);
            bean.setRule("给出一组数字序列，玩家需要找出其中的规律，并根据规律填写缺失的部分。");
            bean.setZsd("模式识别能力、归纳推理能力、逻辑思维能力");
            bean.setHxyl("找规律游戏主要培养玩家的模式识别、归纳推理和逻辑思维能力。玩家需要对给定的数字序列进行观察和分析，寻找其中重复出现的模式或变化规律。通过对多个数字的比较和归纳，运用逻辑思维来总结出一般性的规律，并据此预测缺失的部分。在这个过程中，大脑会逐渐形成对不同类型序列规律的认知习惯，提升从具体实例中抽象出普遍规律的归纳推理能力和逻辑分析能力。随着序列复杂度的增加，大脑需要更敏锐的观察和更深入的推理，从而进一步强化这些思维能力。");
        }
        // For a key that no branch matched, only mtype has been set on the returned bean, and the
        // other five properties keep whatever defaults MtypeBean gives them. Callers that display
        // the name, rule or images should check for that case.
        return bean;
    }

}
