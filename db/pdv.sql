/*
 * PDV / PAF-ECF - esquema Firebird 3 (dialeto 3).
 * O banco e criado por db/criar_banco.sh com DEFAULT CHARACTER SET WIN1252;
 * este arquivo e UTF-8, execute-o com "isql-fb -ch UTF8".
 * Regras: texto comparado com equals/hash e VARCHAR; nenhuma FK referencia
 * CONFIGURACOES nem os registros PAF reconstruidos; nenhuma FK com acao ON UPDATE.
 */

set sql dialect 3;

/* ===================== Terminal / configuracao ===================== */

/* CIDADE_ID = codigo IBGE de 7 digitos. */
create table CIDADES (
  CIDADE_ID   integer not null,
  CIDADE_NOME varchar(60) not null,
  CIDADE_UF   char(2) not null,
  constraint PK_CIDADES primary key (CIDADE_ID)
);

/* Uma linha por terminal (CONFIG_MAC = SYSTEM_ID). A ativacao insere so
   CONFIG_MAC e CONFIG_NAME_TERMINAL: o resto vem dos defaults. */
create table CONFIGURACOES (
  CONFIG_MAC                    varchar(100) not null,
  CONFIG_NAME_TERMINAL          varchar(100),
  CONFIG_CAMINHO_SERVIDOR       varchar(255) default '' not null,
  CONFIG_CASAS_DECIMAIS_QNT     integer default 3 not null,
  CONFIG_CASAS_DECIMAIS_VALOR   integer default 2 not null,
  CONFIG_NUM_BAR_PROD_PESADO    integer default 6 not null,
  CONFIG_QNT_PROD_VENDA         char(1) default 'N' not null,
  CONFIG_VALOR_PROD_VENDA       char(1) default 'N' not null,
  CONFIG_INF_ADD_PROD           char(1) default 'N' not null,
  CONFIG_INFORMAR_VENDEDOR      char(1) default 'N' not null,
  CONFIG_EXIGE_CLIENTE_VENDA    char(1) default 'N' not null,
  CONFIG_FORMA_PAG_EXIGE_CLI    integer,
  CONFIG_MELLETRO               char(1) default 'S' not null,
  CONFIG_MELLETRO_PORT          varchar(20) default '' not null,
  CONFIG_MELLETRO_GAVETA        char(1) default 'N' not null,
  CONFIG_MELLETRO_NUM_USER      integer default 1 not null,
  CONFIG_MELLETRO_ID_LAUDO      varchar(20) default '' not null,
  CONFIG_MELLETRO_ID_CNPJ       varchar(14) default '' not null,
  CONFIG_MELLETRO_ID_IE         varchar(14) default '' not null,
  CONFIG_MELLETRO_ID_IM         varchar(14) default '' not null,
  CONFIG_MELLETRO_ID_RAZAO      varchar(100) default '' not null,
  CONFIG_MELLETRO_ID_ENDERECO   varchar(150) default '' not null,
  CONFIG_MELLETRO_ID_TELEFONE   varchar(20) default '' not null,
  CONFIG_MELLETRO_ID_CONTATO    varchar(100) default '' not null,
  CONFIG_MELLETRO_ID_NOME_SYS   varchar(50) default '' not null,
  CONFIG_MELLETRO_ID_VERSAO     varchar(20) default '' not null,
  CONFIG_MELLETRO_ID_PATH       varchar(255) default '' not null,
  CONFIG_MELLETRO_ID_ARQUIVOS   varchar(1000) default '' not null,
  CONFIG_TEF_ATIVO              char(1) default 'N' not null,
  CONFIG_TEF_IP_SERVIDOR        varchar(50) default '' not null,
  CONFIG_TEF_ID_LOJA            varchar(20) default '' not null,
  CONFIG_TEF_ID_TERMINAL        varchar(20) default '' not null,
  CONFIG_MELLETRO_MARCA         varchar(20) default 'Epson' not null,
  CONFIG_MELLETRO_JORNADA_EPSON date,
  CONFIG_MELLETRO_NUM_SERIE     varchar(20) default '' not null,
  CONFIG_MELLETRO_TIPO          varchar(7) default 'ECF-IF' not null,
  CONFIG_MELLETRO_MODELO        varchar(20) default 'TM-T900F' not null,
  CONFIG_MELLETRO_VER_SOFT      varchar(10) default '01.00.00' not null,
  CONFIG_MELLETRO_DT_SOFT       timestamp default current_timestamp not null,
  /* colunas extras lidas pelo carregador de inicializacao */
  CONFIG_LOCAL_ESTOQUE          integer default 1 not null,
  CONFIG_USER_ID                integer default 1 not null,
  CONFIG_VENDAS_MAX_DESCONTO    double precision default 0 not null, /* % max. sem supervisor */
  CONFIG_SELECIONA_LOTE_VENDA   char(1) default 'N' not null,
  CONFIG_BUSCA_DIRETA_COMANDA   char(1) default 'N' not null,
  CONFIG_REMOVER_COMANDA        char(1) default 'S' not null,
  CONFIG_PAF_NUM_CREDENCIAMENTO varchar(20) default '' not null,
  CONFIG_EPSON_LOG              integer default 0 not null,
  CONFIG_MELLETRO_DATA_LAUDO    varchar(10) default '' not null,
  constraint PK_CONFIGURACOES primary key (CONFIG_MAC)
);

/* Linha unica; o codigo so faz update sem where. */
create table MELLETRO_WEB_SERVICES (
  MELLETRO_WS_PRODUCAO    varchar(255),
  MELLETRO_WS_HOMOLOGACAO varchar(255),
  MELLETRO_WS_TIPO        char(1) default 'H' not null
);

/* Id 0 = troco (oculto pelos filtros FORMA_PAG_ID > 0). */
create table FORMAS_PAGAMENTO (
  FORMA_PAG_ID   integer not null,
  FORMA_PAG_DESC varchar(50) not null,
  constraint PK_FORMAS_PAGAMENTO primary key (FORMA_PAG_ID)
);

create table VERSAO (
  VERSAO_MAC varchar(100) not null,
  VERSAO_SYS varchar(20),
  constraint PK_VERSAO primary key (VERSAO_MAC)
);

create table INF_EMPRESA (
  NUMERO_CONEXOES     integer default 5 not null,
  EMPRESA_CNPJ        varchar(18) default '' not null,
  EMPRESA_IE          varchar(20) default '' not null,
  EMPRESA_IM          varchar(20) default '' not null,
  EMPRESA_RAZAO       varchar(100) default '' not null,
  EMPRESA_FANTASIA    varchar(100),
  EMPRESA_LOGRADOURO  varchar(100),
  EMPRESA_NUMERO      varchar(10),
  EMPRESA_COMPLEMENTO varchar(60),
  EMPRESA_BAIRRO      varchar(60),
  EMPRESA_CEP         varchar(10) default '' not null,
  EMPRESA_IBGE        varchar(7) default '' not null,
  EMPRESA_FONE        varchar(20) default '' not null,
  EMPRESA_MAIL        varchar(100),
  EMPRESA_CIDADE      integer not null,
  constraint FK_INF_EMPRESA_CIDADE foreign key (EMPRESA_CIDADE) references CIDADES (CIDADE_ID)
);

/* O codigo insere CONEXAO_OFF_ID = 0; o trigger troca pelo gerador. */
create table CONEXOES_OFFLINE (
  CONEXAO_OFF_ID   integer not null,
  CONEXAO_OFF_DATA timestamp default current_timestamp not null,
  constraint PK_CONEXOES_OFFLINE primary key (CONEXAO_OFF_ID)
);

/* ===================== Clientes / financeiro / usuarios ===================== */

create table CLIENTES (
  CLIENTE_ID           integer not null,
  CLIENTE_NOME         varchar(100),
  CLIENTE_DOCUMENTO    varchar(18),
  CLIENTE_TIPO         char(1),
  CLIENTE_LOGRADOURO   varchar(100),
  CLIENTE_NUMERO       varchar(10),
  CLIENTE_BAIRRO       varchar(60),
  CLIENTE_CIDADE       integer not null,
  CLIENTE_ATIVO        char(1) default 'S' not null,
  CLIENTE_TELEFONE     varchar(20),
  CLIENTE_CELULAR      varchar(20),
  CLIENTE_RG_IE        varchar(20),
  CLIENTE_LIMITE_CRED  char(1) default 'N' not null,
  CLIENTE_VALOR_LIMITE double precision default 0,
  constraint PK_CLIENTES primary key (CLIENTE_ID),
  constraint FK_CLIENTES_CIDADE foreign key (CLIENTE_CIDADE) references CIDADES (CIDADE_ID)
);

create table CONTAS_RECEBER (
  CONTA_REC_ID         integer not null,
  CONTA_REC_VENDA_ID   integer,
  CONTA_REC_BOLETO_ID  integer,
  CONTA_REC_VALOR      double precision,
  CONTA_REC_VENC       date,
  CONTA_REC_CLIENTE_ID integer,
  constraint PK_CONTAS_RECEBER primary key (CONTA_REC_ID)
);

create table ORCAMENTOS (
  ORCAMENTO_ID     integer not null,
  ORCAMENTO_STATUS varchar(20),
  constraint PK_ORCAMENTOS primary key (ORCAMENTO_ID)
);

create table PLANO_CONTAS_LANCAMENTOS (
  PLANO_C_LANC_ID_VENDA integer
);

create table USUARIOS (
  USUARIO_ID         integer not null,
  USUARIO_NOME       varchar(60) not null,
  USUARIO_SENHA      varchar(32) not null, /* MD5 (hex) da senha */
  USUARIO_SUPERVISOR char(1) default 'N' not null,
  constraint PK_USUARIOS primary key (USUARIO_ID)
);

/* ===================== Produtos e estoque ===================== */

/* 'FF','NN','II' ou aliquota de 2 digitos ('07','18'...). */
create table PRODUTOS_ALIQUOTAS (
  PRODUTO_ALIQ_ID    integer not null,
  PRODUTO_ALIQ_VALOR varchar(5) not null,
  constraint PK_PRODUTOS_ALIQUOTAS primary key (PRODUTO_ALIQ_ID)
);

/* Id 1 = unidade dos itens pesados (busca por codigo de balanca). */
create table PRODUTOS_UNIDADES (
  PRODUTO_UN_ID    integer not null,
  PRODUTO_UN_SIGLA varchar(6) not null,
  constraint PK_PRODUTOS_UNIDADES primary key (PRODUTO_UN_ID)
);

create table PRODUTOS_INDICE_ALIQ (
  PRODUTO_IND_ALIQ_MAC varchar(100) not null,
  PRODUTO_ALIQ_ID      integer not null,
  PRODUTO_IND_ALIQ_POS integer not null,
  constraint PK_PRODUTOS_INDICE_ALIQ primary key (PRODUTO_IND_ALIQ_MAC, PRODUTO_IND_ALIQ_POS),
  constraint FK_PRODUTOS_INDICE_ALIQ_ALIQ foreign key (PRODUTO_ALIQ_ID) references PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID)
);

create table PRODUTOS (
  PRODUTO_ID                integer not null,
  PRODUTO_CODIGO            varchar(30),
  PRODUTO_BARRAS            varchar(14) default '' not null,
  PRODUTO_DESCRICAO         varchar(120) not null,
  PRODUTO_VAL_VENDA         double precision default 0 not null,
  PRODUTO_VAL_VENDA_2       double precision default 0,
  PRODUTO_VAL_VENDA_3       double precision default 0,
  PRODUTO_VAL_VENDA_4       double precision default 0,
  PRODUTO_VAL_VENDA_5       double precision default 0,
  PRODUTO_VENDA_UND         char(1) default 'N' not null,
  PRODUTO_ATIVO             char(1) default 'S' not null,
  PRODUTO_ATIVO_IMOBILIZADO char(1) default 'N' not null,
  PRODUTO_UND               integer not null,
  PRODUTO_ALIQ_ICMS         integer not null,
  PRODUTO_NCM               varchar(8) default '' not null,
  PRODUTO_CEST              varchar(7) default '' not null,
  PRODUTO_TIPO_PRODUCAO     char(1) default 'T' not null, /* P = proprio, T = terceiros */
  PRODUTO_ESTOQUE           double precision default 0 not null,
  PRODUTO_FOTO              blob sub_type 0,
  constraint PK_PRODUTOS primary key (PRODUTO_ID),
  constraint FK_PRODUTOS_UND foreign key (PRODUTO_UND) references PRODUTOS_UNIDADES (PRODUTO_UN_ID),
  constraint FK_PRODUTOS_ALIQ foreign key (PRODUTO_ALIQ_ICMS) references PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID)
);
create index IX_PRODUTOS_BARRAS on PRODUTOS (PRODUTO_BARRAS);

/* Sem coluna PRODUTO_ID aqui (regra de coluna ambigua nos joins). */
create table PRODUTOS_LOCAL_ESTOQUE (
  PRODUTO_LOC_EST_PROD  integer not null,
  PRODUTO_LOC_EST_LOCAL integer not null,
  PRODUTO_LOC_EST_QNT   double precision default 0 not null,
  constraint PK_PRODUTOS_LOCAL_ESTOQUE primary key (PRODUTO_LOC_EST_PROD, PRODUTO_LOC_EST_LOCAL),
  constraint FK_PRODUTOS_LOCAL_ESTOQUE_PROD foreign key (PRODUTO_LOC_EST_PROD) references PRODUTOS (PRODUTO_ID)
);

create table PRODUTOS_COMPOSTOS (
  PROD_COMPOSTO_ID   integer not null,
  PROD_REF_TOTAL     double precision default 0,
  PROD_COMPOSTO_FOTO blob sub_type 0,
  constraint PK_PRODUTOS_COMPOSTOS primary key (PROD_COMPOSTO_ID)
);

create table PRODUTOS_COMPOSTOS_SUB (
  PROD_COMPOSTO_ID integer not null,
  PROD_COMP_ID     integer not null,
  PROD_COMP_QNT    double precision default 1 not null,
  PROD_COMP_VALOR  double precision default 0 not null,
  constraint FK_PRODUTOS_COMPOSTOS_SUB_COMP foreign key (PROD_COMPOSTO_ID) references PRODUTOS_COMPOSTOS (PROD_COMPOSTO_ID),
  constraint FK_PRODUTOS_COMPOSTOS_SUB_PROD foreign key (PROD_COMP_ID) references PRODUTOS (PRODUTO_ID)
);

create table PRODUTOS_LOTES (
  PRODUTO_LOTE_ID       integer not null,
  PRODUTO_LOTE_PROD     integer not null,
  PRODUTO_LOTE_QNT      double precision default 0 not null,
  PRODUTO_LOTE_NUMERO   varchar(30),
  PRODUTO_LOTE_VALIDADE date,
  constraint PK_PRODUTOS_LOTES primary key (PRODUTO_LOTE_ID),
  constraint FK_PRODUTOS_LOTES_PROD foreign key (PRODUTO_LOTE_PROD) references PRODUTOS (PRODUTO_ID)
);

create table COMPRAS_PRODUTOS (
  COMPRA_ID_PRODUTO      integer not null,
  COMPRA_PROD_QNT        double precision,
  COMPRA_PROD_V_UNI      double precision,
  COMPRA_PROD_VAL_ICMS   double precision,
  COMPRA_PROD_BC_ICMSST  double precision,
  COMPRA_PROD_VAL_ICMSST double precision
);

/* ===================== Vendas (cupom), bistro, caixa ===================== */

create table VENDAS (
  VENDA_ID                integer not null,
  VENDA_VENDEDOR_ID       integer,
  VENDA_CLIENTE_ID        integer,
  VENDA_LOCAL_ESTOQUE     integer,
  VENDA_VALOR             double precision default 0,
  VENDA_ACRESCIMO         double precision default 0,
  VENDA_DESCONTO          double precision default 0,
  VENDA_COMISSAO          double precision default 0,
  VENDA_TERMINAL          varchar(100),
  VENDA_USER_ID           integer,
  VENDA_ORCAMENTO_ID      integer,
  VENDA_NFCE_CLIENTE_NOME varchar(60),
  VENDA_NFCE_CLIENTE_CPF  varchar(18),
  VENDA_NFCE_CLIENTE_IE   varchar(20),
  VENDA_PEDIDO_ELETRO_ID  integer,
  VENDA_PEDIDO_MOBILE_ID  integer,
  VENDA_MELLETRO_COO      varchar(9),
  VENDA_MELLETRO_CCF      varchar(9),
  VENDA_MELLETRO_SERIE_NF varchar(3),
  VENDA_MELLETRO_NUMERO_NF varchar(10),
  VENDA_DATA              timestamp,
  VENDA_SITUACAO          char(3) not null, /* AUT / CAN */
  VENDA_NFCE_NUMERO       varchar(20),
  constraint PK_VENDAS primary key (VENDA_ID)
);
create index IX_VENDAS_CCF on VENDAS (VENDA_MELLETRO_CCF);

create table VENDAS_PRODUTOS (
  VENDA_PROD_ID                   integer not null,
  VENDA_ID                        integer not null,
  VENDA_PRODUTO_ID                integer not null,
  VENDA_PRODUTO_LOTE              integer,
  VENDA_PROD_SN                   varchar(20),
  VENDA_PROD_QNT                  double precision,
  VENDA_PROD_VAL_UNI              double precision,
  VENDA_PROD_SUB_TOTAL            double precision,
  VENDA_PROD_DESCONTO             double precision default 0,
  VENDA_PROD_ACRESCIMO            double precision default 0,
  VENDA_PROD_INF_ADD              varchar(500),
  VENDA_PROD_MELLETRO_TOTALIZADOR varchar(7),
  VENDA_PROD_STATUS               char(3) default 'AUT' not null,
  constraint PK_VENDAS_PRODUTOS primary key (VENDA_PROD_ID),
  constraint FK_VENDAS_PRODUTOS_VENDA foreign key (VENDA_ID) references VENDAS (VENDA_ID),
  constraint FK_VENDAS_PRODUTOS_PROD foreign key (VENDA_PRODUTO_ID) references PRODUTOS (PRODUTO_ID)
);

create table VENDAS_FORMAS_PAG (
  VENDA_F_PAG_ID         integer not null,
  VENDA_ID               integer not null,
  VENDA_FORMA_PAG        integer not null,
  VENDA_F_PAG_VALOR      double precision,
  VENDA_F_PAG_TROCO_CARD char(1) default 'N' not null,
  constraint PK_VENDAS_FORMAS_PAG primary key (VENDA_F_PAG_ID),
  constraint FK_VENDAS_FORMAS_PAG_VENDA foreign key (VENDA_ID) references VENDAS (VENDA_ID),
  constraint FK_VENDAS_FORMAS_PAG_FORMA foreign key (VENDA_FORMA_PAG) references FORMAS_PAGAMENTO (FORMA_PAG_ID)
);

create table VENDAS_PRODUTOS_DEVOLVIDOS (
  VENDA_PROD_DEV_ID         integer not null,
  VENDA_PROD_DEV_VENDA_ANT  integer,
  VENDA_PROD_DEV_PRODUTO_ID integer,
  VENDA_PROD_DEV_QNT        double precision,
  VENDA_PROD_DEV_NUMERO     varchar(20),
  VENDA_PROD_DEV_DATA       timestamp default current_timestamp,
  constraint PK_VENDAS_PRODUTOS_DEVOLVIDOS primary key (VENDA_PROD_DEV_ID)
);

/* Comandas do bistro: o pai e apagado antes dos filhos, entao sem FK. */
create table PEDIDOS_BISTRO (
  PED_BIST_VOUCHER        varchar(30) not null,
  PED_BIST_PRODUTO_ID     integer not null,
  PED_BIST_PROD_QNT       double precision default 1 not null,
  PED_BIST_PROD_ACRESCIMO double precision default 0 not null
);

create table PEDIDOS_BISTRO_PAG_PARCIAL (
  PED_BIST_PAG_VOUCHER varchar(30) not null
);

create table PEDIDOS_BISTRO_DESCONTO (
  PED_BIST_DESC_VOUCHER varchar(30) not null
);

create table CAIXA_SAQUES (
  CAIXA_SAQ_TERMINAL varchar(100),
  CAIXA_SAQ_USER     integer,
  CAIXA_SAQ_VALOR    double precision,
  CAIXA_SAQ_MOTIVO   varchar(100),
  CAIXA_SAQ_DATA     timestamp
);

create table CAIXA_DEPOSITOS (
  CAIXA_DEP_TERMINAL varchar(100),
  CAIXA_DEP_USER     integer,
  CAIXA_DEP_VALOR    double precision,
  CAIXA_DEP_MOTIVO   varchar(100),
  CAIXA_DEP_DATA     timestamp
);

/* ===================== NF-e ===================== */

create table CONFIGURA_NFE (
  AMBIENTE char(1) default 'H' not null /* P / H */
);

create table CERTIFICADO_DIGITAL (
  CERTIFICADO_DIG_NAME  varchar(255),
  CERTIFICADO_DIG_SENHA varchar(100)
);

create table ALIQUOTA_CREDITO_SN (
  ALIQUOTA_SN double precision default 0 not null
);

create table SEQUENCIA_NFE (
  NUMERO_SEQ_NFE integer default 1 not null
);

create table TRANSPORTADORAS (
  TRANSPORTADORA_ID         integer not null,
  TRANSPORTADORA_NOME       varchar(100),
  TRANSPORTADORA_TIPO       char(1),
  TRANSPORTADORA_DOCUMENTO  varchar(18),
  TRANSPORTADORA_RG_IE      varchar(20),
  TRANSPORTADORA_LOGRADOURO varchar(100),
  TRANSPORTADORA_CIDADE     integer not null,
  constraint PK_TRANSPORTADORAS primary key (TRANSPORTADORA_ID),
  constraint FK_TRANSPORTADORAS_CIDADE foreign key (TRANSPORTADORA_CIDADE) references CIDADES (CIDADE_ID)
);

create table BAIXAS_PRODUTOS (
  BAIXA_ID             integer not null,
  BAIXA_PRODUTO_ID     integer not null,
  BAIXA_PROD_QNT       double precision,
  BAIXA_PROD_VAL_UNI   double precision,
  BAIXA_PROD_ACRESCIMO double precision default 0,
  BAIXA_PROD_DESCONTO  double precision default 0,
  BAIXA_PROD_INF_ADD   varchar(500)
);

/* NFE_DADOS_ID so existe nesta tabela (usado sem qualificar). */
create table NFE_DADOS (
  NFE_DADOS_ID             integer not null,
  NFE_DADOS_DT_EMISSAO     timestamp,
  NFE_DADOS_VALOR_NOTA     double precision default 0,
  NFE_DADOS_VALOR_DESCONTO double precision default 0,
  NFE_DADOS_NUMERO         varchar(10),
  NFE_DADOS_SERIE          varchar(3),
  NFE_DADOS_CHAVE          varchar(47) default '' not null,
  NFE_DADOS_TERMINAL       varchar(100),
  constraint PK_NFE_DADOS primary key (NFE_DADOS_ID)
);

create table NFE_EMISSOR (
  NFE_ID           integer not null,
  NFE_EMISSOR_CNPJ varchar(18) default '' not null,
  constraint FK_NFE_EMISSOR foreign key (NFE_ID) references NFE_DADOS (NFE_DADOS_ID)
);

create table NFE_DESTINATARIO (
  NFE_ID         integer not null,
  NFE_DEST_RAZAO varchar(100) default '' not null,
  NFE_DEST_CNPJ  varchar(18) default '' not null,
  constraint FK_NFE_DESTINATARIO foreign key (NFE_ID) references NFE_DADOS (NFE_DADOS_ID)
);

create table NFE_STATUS (
  NFE_ID              integer not null,
  NFE_STATUS_SITUACAO varchar(20), /* Autorizada / Cancelada */
  constraint FK_NFE_STATUS foreign key (NFE_ID) references NFE_DADOS (NFE_DADOS_ID)
);

/* NFE_TP_PAG_TIPO: os 5 primeiros caracteres sao descartados (ex. '01 - Dinheiro'). */
create table NFE_TIPOS_PAGAMENTOS (
  NFE_ID           integer not null,
  NFE_TP_PAG_TIPO  varchar(60),
  NFE_TP_PAG_VALOR double precision,
  constraint FK_NFE_TIPOS_PAGAMENTOS foreign key (NFE_ID) references NFE_DADOS (NFE_DADOS_ID)
);

create table NFE_PRODUTOS (
  NFE_ID                 integer not null,
  NFE_PROD_ID            integer not null,
  NFE_PROD_DESCRICAO     varchar(120),
  NFE_PROD_QUANTIDADE    double precision,
  NFE_PROD_UND           varchar(6),
  NFE_PROD_VAL_VENDA     double precision,
  NFE_PROD_VAL_DESCONTO  double precision default 0,
  NFE_PROD_ALIQUOTA_ICMS double precision default 0,
  NFE_PROD_SUB_TOTAL     double precision,
  NFE_PROD_BARRAS        varchar(14) default '' not null,
  constraint FK_NFE_PRODUTOS foreign key (NFE_ID) references NFE_DADOS (NFE_DADOS_ID)
);

create table TABELA_IBPT (
  IBPT_NCM            varchar(8) not null,
  IBPT_ALIQ_FEDERAL   double precision default 0,
  IBPT_ALIQ_ESTADUAL  double precision default 0,
  IBPT_ALIQ_MUNICIPAL double precision default 0,
  IBPT_FONTE          varchar(60),
  IBPT_CHAVE          varchar(20),
  IBPT_UF             char(2)
);
create index IX_TABELA_IBPT_NCM on TABELA_IBPT (IBPT_NCM);

/* ===================== PAF-ECF (MELLETRO) ===================== */
/* Ids gerados pelo banco (gerador + trigger); as tabelas de registro e
   REGISTER_HASH comecam vazias (linha sem hash = adulteracao). */

create table MELLETRO_REDUCAOZ (
  MELLETRO_REDUCAOZ_ID          integer not null,
  MELLETRO_REDUCAOZ_TERMINAL    varchar(100),
  MELLETRO_REDUCAOZ_DATA_MOV    date,
  MELLETRO_REDUCAOZ_CRZ         varchar(6),
  MELLETRO_REDUCAOZ_COO         varchar(9),
  MELLETRO_REDUCAOZ_CRO         varchar(6),
  MELLETRO_REDUCAOZ_VENDA_BRUTA double precision,
  MELLETRO_REDUCAOZ_GT          double precision,
  MELLETRO_REDUCAOZ_DATA        timestamp,
  MELLETRO_REDUCAOZ_ENVIADO     char(1) default 'N' not null,
  constraint PK_MELLETRO_REDUCAOZ primary key (MELLETRO_REDUCAOZ_ID)
);

create table MELLETRO_REDUCAOZ_TOT (
  MELLETRO_REDUCAOZ_TOT_ID     integer not null,
  MELLETRO_REDUCAOZ_ID         integer not null,
  MELLETRO_REDUCAOZ_TOT_CRZ    varchar(6),
  MELLETRO_REDUCAOZ_TOT_CODIGO varchar(7) not null,
  MELLETRO_REDUCAOZ_TOT_VALOR  double precision,
  constraint PK_MELLETRO_REDUCAOZ_TOT primary key (MELLETRO_REDUCAOZ_TOT_ID),
  constraint FK_MELLETRO_REDUCAOZ_TOT foreign key (MELLETRO_REDUCAOZ_ID) references MELLETRO_REDUCAOZ (MELLETRO_REDUCAOZ_ID)
);

create table MELLETRO_ESTOQUE_MENSAL (
  MELLETRO_ESTOQUE_MENSAL_ID      integer not null,
  MELLETRO_ESTOQUE_MENSAL_ENVIADO char(1) default 'N' not null,
  MELLETRO_ESTOQUE_MENSAL_DATA    date default current_date not null,
  constraint PK_MELLETRO_ESTOQUE_MENSAL primary key (MELLETRO_ESTOQUE_MENSAL_ID)
);

create table MELLETRO_ESTOQUE_P (
  MELLETRO_ESTOQUE_ID       integer not null,
  MELLETRO_ESTOQUE_P_DESC   varchar(120) not null,
  MELLETRO_ESTOQUE_P_GTIN   varchar(14) not null,
  MELLETRO_ESTOQUE_P_CEST   varchar(7) not null,
  MELLETRO_ESTOQUE_P_NCM    varchar(8) not null,
  MELLETRO_ESTOQUE_P_COD    varchar(20) not null,
  MELLETRO_ESTOQUE_P_QNT    double precision,
  MELLETRO_ESTOQUE_P_QNT_AQ double precision,
  MELLETRO_ESTOQUE_P_UN     varchar(6) not null,
  MELLETRO_ESTOQUE_P_VUNI   double precision,
  MELLETRO_ESTOQUE_P_VAQ    double precision,
  MELLETRO_ESTOQUE_P_ICMS_F double precision,
  MELLETRO_ESTOQUE_P_BC_ST  double precision,
  MELLETRO_ESTOQUE_P_VAL_ST double precision,
  MELLETRO_ESTOQUE_P_ST     varchar(30) not null,
  MELLETRO_ESTOQUE_P_ALIQ   double precision,
  MELLETRO_ESTOQUE_P_ISARRED varchar(5) not null,
  MELLETRO_ESTOQUE_P_IPPT   varchar(9) not null,
  MELLETRO_ESTOQUE_P_SIT_EST varchar(8) not null,
  constraint FK_MELLETRO_ESTOQUE_P foreign key (MELLETRO_ESTOQUE_ID) references MELLETRO_ESTOQUE_MENSAL (MELLETRO_ESTOQUE_MENSAL_ID)
);

/* R06 */
create table MELLETRO_DOCUMENTOS (
  MELLETRO_DOCUMENTOS_ID          integer not null,
  MELLETRO_DOCUMENTOS_TERMINAL    varchar(100),
  MELLETRO_DOCUMENTOS_COO         varchar(9),
  MELLETRO_DOCUMENTOS_GNF         varchar(6),
  MELLETRO_DOCUMENTOS_GRG         varchar(6),
  MELLETRO_DOCUMENTOS_CDC         varchar(4),
  MELLETRO_DOCUMENTOS_DENOMINACAO varchar(2),
  MELLETRO_DOCUMENTOS_DT_EMISSAO  timestamp,
  MELLETRO_DOCUMENTOS_MEIO_PGTO   varchar(25),
  MELLETRO_DOCUMENTOS_VALOR_PGTO  double precision,
  constraint PK_MELLETRO_DOCUMENTOS primary key (MELLETRO_DOCUMENTOS_ID)
);

/* E3 */
create table MELLETRO_DOCUMENTO_BASE (
  MELLETRO_DOC_BASE_ID     integer not null,
  MELLETRO_DOC_BASE_SN     varchar(20),
  MELLETRO_DOC_BASE_TIPO   varchar(7),
  MELLETRO_DOC_BASE_MARCA  varchar(20),
  MELLETRO_DOC_BASE_MODELO varchar(20),
  MELLETRO_DOC_BASE_DATA   timestamp default current_timestamp not null,
  constraint PK_MELLETRO_DOCUMENTO_BASE primary key (MELLETRO_DOC_BASE_ID)
);

/* E2 e P2: id na 1a coluna (rs.getInt(1) apos select *); geradores
   GEN_MELLETRO_REGISTROS_E2/P2 sao zerados pelo codigo. */
create table MELLETRO_REGISTROS_E2 (
  MELLETRO_E2_ID         integer not null,
  MELLETRO_E2_CNPJ       varchar(14),
  MELLETRO_E2_CODIGO     varchar(14),
  MELLETRO_E2_CEST       varchar(7),
  MELLETRO_E2_NCM        varchar(8),
  MELLETRO_E2_DESCRICAO  varchar(120),
  MELLETRO_E2_UNIDADE    varchar(6),
  MELLETRO_E2_MENSURACAO char(1),
  MELLETRO_E2_QNT        double precision,
  constraint PK_MELLETRO_REGISTROS_E2 primary key (MELLETRO_E2_ID)
);

create table MELLETRO_REGISTROS_P2 (
  MELLETRO_P2_ID        integer not null,
  MELLETRO_P2_CNPJ      varchar(14),
  MELLETRO_P2_CODIGO    varchar(14),
  MELLETRO_P2_CEST      varchar(7),
  MELLETRO_P2_NCM       varchar(8),
  MELLETRO_P2_DESCRICAO varchar(120),
  MELLETRO_P2_UNIDADE   varchar(6),
  MELLETRO_P2_IATT      char(1),
  MELLETRO_P2_IPPT      char(1),
  MELLETRO_P2_SIT_TRIB  char(1),
  MELLETRO_P2_ALIQUOTA  varchar(4),
  MELLETRO_P2_VALOR_UNI double precision,
  constraint PK_MELLETRO_REGISTROS_P2 primary key (MELLETRO_P2_ID)
);

create table MELLETRO_REGISTROS_A2 (
  MELLETRO_A2_ID        integer not null,
  MELLETRO_A2_DATA      date,
  MELLETRO_A2_MEIO_PGTO varchar(60),
  MELLETRO_A2_COD_TIPO  smallint,
  MELLETRO_A2_VALOR     double precision,
  constraint PK_MELLETRO_REGISTROS_A2 primary key (MELLETRO_A2_ID)
);

create table MELLETRO_REGISTROS_H2 (
  MELLETRO_H2_ID         integer not null,
  MELLETRO_H2_CNPJ       varchar(14),
  MELLETRO_H2_SN_ECF     varchar(20),
  MELLETRO_H2_MF_ADD     varchar(1),
  MELLETRO_H2_TIPO_ECF   varchar(7),
  MELLETRO_H2_MARCA_ECF  varchar(20),
  MELLETRO_H2_MODELO_ECF varchar(20),
  MELLETRO_H2_COO        varchar(9),
  MELLETRO_H2_CCF        varchar(9),
  MELLETRO_H2_TROCO      double precision,
  MELLETRO_H2_DATA       date,
  MELLETRO_H2_CPF        varchar(14),
  MELLETRO_H2_TITULO     varchar(18),
  MELLETRO_H2_CNPJ2      varchar(14),
  constraint PK_MELLETRO_REGISTROS_H2 primary key (MELLETRO_H2_ID)
);

create table MELLETRO_REGISTROS_R04 (
  MELLETRO_R04_ID          integer not null,
  MELLETRO_R04_SN_ECF      varchar(20),
  MELLETRO_R04_MF_ADD      varchar(1),
  MELLETRO_R04_MODELO_ECF  varchar(20),
  MELLETRO_R04_NUM_USER    varchar(2),
  MELLETRO_R04_CCF_CVC_CBP varchar(9),
  MELLETRO_R04_COO         varchar(9),
  MELLETRO_R04_DT_INICIO   date,
  MELLETRO_R04_SUBTOTAL    double precision,
  MELLETRO_R04_DESCONTO    double precision,
  MELLETRO_R04_TP_DESC     char(1),
  MELLETRO_R04_ACRESCIMO   double precision,
  MELLETRO_R04_TP_ACRESC   char(1),
  MELLETRO_R04_TOT_LIQUIDO double precision,
  MELLETRO_R04_IND_CANC    char(1),
  MELLETRO_R04_CANC_A_D    double precision,
  MELLETRO_R04_ORDEM_A_D   varchar(1),
  MELLETRO_R04_NOME        varchar(60),
  MELLETRO_R04_CPF_CNPJ    varchar(18),
  MELLETRO_R04_SERIE_NF    varchar(3),
  MELLETRO_R04_NUMERO_NF   varchar(10),
  constraint PK_MELLETRO_REGISTROS_R04 primary key (MELLETRO_R04_ID)
);

create table MELLETRO_REGISTROS_R05 (
  MELLETRO_R05_ID          integer not null,
  MELLETRO_R05_SN_ECF      varchar(20),
  MELLETRO_R05_MF_ADD      varchar(1),
  MELLETRO_R05_MODELO_ECF  varchar(20),
  MELLETRO_R05_NUM_USER    varchar(2),
  MELLETRO_R05_COO         varchar(9),
  MELLETRO_R05_CCF_CVC_CBP varchar(9),
  MELLETRO_R05_NUM_ITEM    varchar(3),
  MELLETRO_R05_CODIGO      varchar(14),
  MELLETRO_R05_DESCRICAO   varchar(120),
  MELLETRO_R05_QNT         double precision,
  MELLETRO_R05_UNIDADE     varchar(6),
  MELLETRO_R05_VAL_UNI     double precision,
  MELLETRO_R05_DESCONTO    double precision,
  MELLETRO_R05_ACRESCIMO   double precision,
  MELLETRO_R05_VAL_LIQUIDO double precision,
  MELLETRO_R05_TOTALIZADOR varchar(7),
  MELLETRO_R05_IND_CANC    char(1),
  MELLETRO_R05_QNT_CANC    double precision,
  MELLETRO_R05_VAL_CANC    double precision,
  MELLETRO_R05_ACREC_CANC  double precision,
  MELLETRO_R05_IND_ARREDON char(1),
  MELLETRO_R05_IND_PRODU   char(1),
  MELLETRO_R05_CASAS_QNT   smallint,
  MELLETRO_R05_CASAS_VAL   smallint,
  MELLETRO_R05_DATA        date,
  constraint PK_MELLETRO_REGISTROS_R05 primary key (MELLETRO_R05_ID)
);

create table MELLETRO_REGISTROS_R07 (
  MELLETRO_R07_ID            integer not null,
  MELLETRO_R07_SN_ECF        varchar(20),
  MELLETRO_R07_MF_ADD        varchar(1),
  MELLETRO_R07_MODELO_ECF    varchar(20),
  MELLETRO_R07_NUM_USER      varchar(2),
  MELLETRO_R07_COO           varchar(9),
  MELLETRO_R07_CCF           varchar(9),
  MELLETRO_R07_GNF           varchar(6),
  MELLETRO_R07_MEIO_PGTO     varchar(50),
  MELLETRO_R07_VALOR_PAGO    double precision,
  MELLETRO_R07_IND_ESTORNO   char(1),
  MELLETRO_R07_VALOR_ESTORNO double precision,
  MELLETRO_R07_DATA          date,
  constraint PK_MELLETRO_REGISTROS_R07 primary key (MELLETRO_R07_ID)
);

create table MELLETRO_REGISTROS_J1 (
  MELLETRO_J1_ID            integer not null,
  MELLETRO_J1_CNPJ_EMISSOR  varchar(14),
  MELLETRO_J1_DATA          date,
  MELLETRO_J1_SUBTOTAL      double precision,
  MELLETRO_J1_DESCONTO      double precision,
  MELLETRO_J1_IND_DESC      char(1),
  MELLETRO_J1_ACRESCIMO     double precision,
  MELLETRO_J1_IND_ACRESC    char(1),
  MELLETRO_J1_TOTAL_LIQUIDO double precision,
  MELLETRO_J1_IND_CANC      char(1),
  MELLETRO_J1_CANC_ACRESC   double precision,
  MELLETRO_J1_ORDEM_A_D     varchar(1),
  MELLETRO_J1_NOME          varchar(100),
  MELLETRO_J1_CPF           varchar(18) not null,
  MELLETRO_J1_NUMERO_NOTA   varchar(10),
  MELLETRO_J1_SERIE_NOTA    varchar(3),
  MELLETRO_J1_CHAVE_ACESSO  varchar(44),
  MELLETRO_J1_TIPO_DOC      smallint, /* 1 = cupom, 2 = NF-e */
  constraint PK_MELLETRO_REGISTROS_J1 primary key (MELLETRO_J1_ID)
);

create table MELLETRO_REGISTROS_J2 (
  MELLETRO_J2_ID            integer not null,
  MELLETRO_J2_CNPJ_EMISSOR  varchar(14),
  MELLETRO_J2_DATA          date,
  MELLETRO_J2_NUM_ITEM      varchar(3),
  MELLETRO_J2_CODIGO        varchar(14),
  MELLETRO_J2_DESCRICAO     varchar(120),
  MELLETRO_J2_QNT           double precision,
  MELLETRO_J2_UND           varchar(6),
  MELLETRO_J2_VALOR_UNI     double precision,
  MELLETRO_J2_DESCONTO      double precision,
  MELLETRO_J2_ACRESCIMO     double precision,
  MELLETRO_J2_TOTAL_LIQUIDO double precision,
  MELLETRO_J2_TOTALIZADOR   varchar(7),
  MELLETRO_J2_CASAS_QNT     smallint,
  MELLETRO_J2_CASAS_VALOR   smallint,
  MELLETRO_J2_NUMERO_NOTA   varchar(10),
  MELLETRO_J2_SERIE_NOTA    varchar(3),
  MELLETRO_J2_CHAVE_ACESSO  varchar(44),
  MELLETRO_J2_TIPO_DOC      smallint,
  constraint PK_MELLETRO_REGISTROS_J2 primary key (MELLETRO_J2_ID)
);

/* COLS = id do registro como texto ('' para R01). */
create table REGISTER_HASH (
  REGISTER_HASH_ID    integer not null,
  REGISTER_HASH_TABLE varchar(3) not null,
  REGISTER_HASH_COLS  varchar(20),
  REGISTER_HASH_MD5   varchar(32),
  REGISTER_HASH_DATE  date,
  constraint PK_REGISTER_HASH primary key (REGISTER_HASH_ID)
);
create index IX_REGISTER_HASH_MD5 on REGISTER_HASH (REGISTER_HASH_TABLE, REGISTER_HASH_MD5);
create index IX_REGISTER_HASH_COLS on REGISTER_HASH (REGISTER_HASH_TABLE, REGISTER_HASH_COLS);

/* ===================== Geradores ===================== */

create generator GEN_CONEXOES_OFFLINE;
create generator GEN_USUARIOS;
create generator GEN_PRODUTOS_LOTES;
create generator GEN_VENDAS;
create generator GEN_VENDAS_PRODUTOS;
create generator GEN_VENDAS_FORMAS_PAG;
create generator GEN_VENDAS_PRODUTOS_DEVOLVIDOS;
create generator GEN_MELLETRO_REDUCAOZ;
create generator GEN_MELLETRO_REDUCAOZ_TOT;
create generator GEN_MELLETRO_ESTOQUE_MENSAL;
create generator GEN_MELLETRO_DOCUMENTOS;
create generator GEN_MELLETRO_DOCUMENTO_BASE;
create generator GEN_MELLETRO_REGISTROS_E2;
create generator GEN_MELLETRO_REGISTROS_P2;
create generator GEN_MELLETRO_REGISTROS_A2;
create generator GEN_MELLETRO_REGISTROS_H2;
create generator GEN_MELLETRO_REGISTROS_R04;
create generator GEN_MELLETRO_REGISTROS_R05;
create generator GEN_MELLETRO_REGISTROS_R07;
create generator GEN_MELLETRO_REGISTROS_J1;
create generator GEN_MELLETRO_REGISTROS_J2;
create generator GEN_REGISTER_HASH;

/* ===================== Triggers ===================== */

set term ^ ;

/* Ids automaticos: NULL ou 0 recebem o proximo valor do gerador. */
create trigger CONEXOES_OFFLINE_BI for CONEXOES_OFFLINE active before insert position 0 as
begin
  if (new.CONEXAO_OFF_ID is null or new.CONEXAO_OFF_ID = 0) then new.CONEXAO_OFF_ID = gen_id(GEN_CONEXOES_OFFLINE, 1);
end^

create trigger USUARIOS_BI for USUARIOS active before insert position 0 as
begin
  if (new.USUARIO_ID is null or new.USUARIO_ID = 0) then new.USUARIO_ID = gen_id(GEN_USUARIOS, 1);
end^

create trigger PRODUTOS_LOTES_BI for PRODUTOS_LOTES active before insert position 0 as
begin
  if (new.PRODUTO_LOTE_ID is null or new.PRODUTO_LOTE_ID = 0) then new.PRODUTO_LOTE_ID = gen_id(GEN_PRODUTOS_LOTES, 1);
end^

create trigger VENDAS_BI for VENDAS active before insert position 0 as
begin
  if (new.VENDA_ID is null or new.VENDA_ID = 0) then new.VENDA_ID = gen_id(GEN_VENDAS, 1);
end^

create trigger VENDAS_PRODUTOS_BI for VENDAS_PRODUTOS active before insert position 0 as
begin
  if (new.VENDA_PROD_ID is null or new.VENDA_PROD_ID = 0) then new.VENDA_PROD_ID = gen_id(GEN_VENDAS_PRODUTOS, 1);
end^

create trigger VENDAS_FORMAS_PAG_BI for VENDAS_FORMAS_PAG active before insert position 0 as
begin
  if (new.VENDA_F_PAG_ID is null or new.VENDA_F_PAG_ID = 0) then new.VENDA_F_PAG_ID = gen_id(GEN_VENDAS_FORMAS_PAG, 1);
end^

create trigger VENDAS_PRODUTOS_DEVOLVIDOS_BI for VENDAS_PRODUTOS_DEVOLVIDOS active before insert position 0 as
begin
  if (new.VENDA_PROD_DEV_ID is null or new.VENDA_PROD_DEV_ID = 0) then new.VENDA_PROD_DEV_ID = gen_id(GEN_VENDAS_PRODUTOS_DEVOLVIDOS, 1);
end^

create trigger MELLETRO_REDUCAOZ_BI for MELLETRO_REDUCAOZ active before insert position 0 as
begin
  if (new.MELLETRO_REDUCAOZ_ID is null or new.MELLETRO_REDUCAOZ_ID = 0) then new.MELLETRO_REDUCAOZ_ID = gen_id(GEN_MELLETRO_REDUCAOZ, 1);
end^

create trigger MELLETRO_REDUCAOZ_TOT_BI for MELLETRO_REDUCAOZ_TOT active before insert position 0 as
begin
  if (new.MELLETRO_REDUCAOZ_TOT_ID is null or new.MELLETRO_REDUCAOZ_TOT_ID = 0) then new.MELLETRO_REDUCAOZ_TOT_ID = gen_id(GEN_MELLETRO_REDUCAOZ_TOT, 1);
end^

create trigger MELLETRO_ESTOQUE_MENSAL_BI for MELLETRO_ESTOQUE_MENSAL active before insert position 0 as
begin
  if (new.MELLETRO_ESTOQUE_MENSAL_ID is null or new.MELLETRO_ESTOQUE_MENSAL_ID = 0) then new.MELLETRO_ESTOQUE_MENSAL_ID = gen_id(GEN_MELLETRO_ESTOQUE_MENSAL, 1);
end^

create trigger MELLETRO_DOCUMENTOS_BI for MELLETRO_DOCUMENTOS active before insert position 0 as
begin
  if (new.MELLETRO_DOCUMENTOS_ID is null or new.MELLETRO_DOCUMENTOS_ID = 0) then new.MELLETRO_DOCUMENTOS_ID = gen_id(GEN_MELLETRO_DOCUMENTOS, 1);
end^

create trigger MELLETRO_DOCUMENTO_BASE_BI for MELLETRO_DOCUMENTO_BASE active before insert position 0 as
begin
  if (new.MELLETRO_DOC_BASE_ID is null or new.MELLETRO_DOC_BASE_ID = 0) then new.MELLETRO_DOC_BASE_ID = gen_id(GEN_MELLETRO_DOCUMENTO_BASE, 1);
end^

create trigger MELLETRO_REGISTROS_E2_BI for MELLETRO_REGISTROS_E2 active before insert position 0 as
begin
  if (new.MELLETRO_E2_ID is null or new.MELLETRO_E2_ID = 0) then new.MELLETRO_E2_ID = gen_id(GEN_MELLETRO_REGISTROS_E2, 1);
end^

create trigger MELLETRO_REGISTROS_P2_BI for MELLETRO_REGISTROS_P2 active before insert position 0 as
begin
  if (new.MELLETRO_P2_ID is null or new.MELLETRO_P2_ID = 0) then new.MELLETRO_P2_ID = gen_id(GEN_MELLETRO_REGISTROS_P2, 1);
end^

create trigger MELLETRO_REGISTROS_A2_BI for MELLETRO_REGISTROS_A2 active before insert position 0 as
begin
  if (new.MELLETRO_A2_ID is null or new.MELLETRO_A2_ID = 0) then new.MELLETRO_A2_ID = gen_id(GEN_MELLETRO_REGISTROS_A2, 1);
end^

create trigger MELLETRO_REGISTROS_H2_BI for MELLETRO_REGISTROS_H2 active before insert position 0 as
begin
  if (new.MELLETRO_H2_ID is null or new.MELLETRO_H2_ID = 0) then new.MELLETRO_H2_ID = gen_id(GEN_MELLETRO_REGISTROS_H2, 1);
end^

create trigger MELLETRO_REGISTROS_R04_BI for MELLETRO_REGISTROS_R04 active before insert position 0 as
begin
  if (new.MELLETRO_R04_ID is null or new.MELLETRO_R04_ID = 0) then new.MELLETRO_R04_ID = gen_id(GEN_MELLETRO_REGISTROS_R04, 1);
end^

create trigger MELLETRO_REGISTROS_R05_BI for MELLETRO_REGISTROS_R05 active before insert position 0 as
begin
  if (new.MELLETRO_R05_ID is null or new.MELLETRO_R05_ID = 0) then new.MELLETRO_R05_ID = gen_id(GEN_MELLETRO_REGISTROS_R05, 1);
end^

create trigger MELLETRO_REGISTROS_R07_BI for MELLETRO_REGISTROS_R07 active before insert position 0 as
begin
  if (new.MELLETRO_R07_ID is null or new.MELLETRO_R07_ID = 0) then new.MELLETRO_R07_ID = gen_id(GEN_MELLETRO_REGISTROS_R07, 1);
end^

create trigger MELLETRO_REGISTROS_J1_BI for MELLETRO_REGISTROS_J1 active before insert position 0 as
begin
  if (new.MELLETRO_J1_ID is null or new.MELLETRO_J1_ID = 0) then new.MELLETRO_J1_ID = gen_id(GEN_MELLETRO_REGISTROS_J1, 1);
end^

create trigger MELLETRO_REGISTROS_J2_BI for MELLETRO_REGISTROS_J2 active before insert position 0 as
begin
  if (new.MELLETRO_J2_ID is null or new.MELLETRO_J2_ID = 0) then new.MELLETRO_J2_ID = gen_id(GEN_MELLETRO_REGISTROS_J2, 1);
end^

create trigger REGISTER_HASH_BI for REGISTER_HASH active before insert position 0 as
begin
  if (new.REGISTER_HASH_ID is null or new.REGISTER_HASH_ID = 0) then new.REGISTER_HASH_ID = gen_id(GEN_REGISTER_HASH, 1);
end^

/* Estoque: o codigo procura o UNICO trigger AFTER UPDATE (RDB$TRIGGER_TYPE = 4)
   de cada tabela e o desativa (ALTER TRIGGER ... INACTIVE/ACTIVE) enquanto grava
   totais absolutos. Nao criar outro trigger AFTER UPDATE nestas duas tabelas. */

/* Repassa a variacao do estoque do local para o estoque geral do produto. */
create trigger PRODUTOS_LOCAL_ESTOQUE_AU for PRODUTOS_LOCAL_ESTOQUE active after update position 0 as
begin
  if (new.PRODUTO_LOC_EST_QNT is distinct from old.PRODUTO_LOC_EST_QNT) then
    update PRODUTOS
       set PRODUTO_ESTOQUE = PRODUTO_ESTOQUE + (new.PRODUTO_LOC_EST_QNT - old.PRODUTO_LOC_EST_QNT)
     where PRODUTO_ID = new.PRODUTO_LOC_EST_PROD;
end^

/* Reservado: nao faz nada (existe porque o codigo o desativa/reativa). */
create trigger PRODUTOS_AU for PRODUTOS active after update position 0 as
begin
end^

set term ; ^

commit;

/* ===================== Dados iniciais ===================== */

insert into CIDADES (CIDADE_ID, CIDADE_NOME, CIDADE_UF) values (3550308, 'São Paulo', 'SP');

/* Empresa ficticia (CNPJ com digitos verificadores validos; IE/IM < 10 digitos). */
insert into INF_EMPRESA (NUMERO_CONEXOES, EMPRESA_CNPJ, EMPRESA_IE, EMPRESA_IM, EMPRESA_RAZAO,
  EMPRESA_FANTASIA, EMPRESA_LOGRADOURO, EMPRESA_NUMERO, EMPRESA_COMPLEMENTO, EMPRESA_BAIRRO,
  EMPRESA_CEP, EMPRESA_IBGE, EMPRESA_FONE, EMPRESA_MAIL, EMPRESA_CIDADE)
values (5, '12345678000195', '123456789', '1234567', 'PDV EXEMPLO COMERCIO LTDA',
  'PDV EXEMPLO', 'RUA EXEMPLO', '100', '', 'CENTRO',
  '01001000', '3550308', '1155550100', 'contato@example.com', 3550308);

insert into FORMAS_PAGAMENTO (FORMA_PAG_ID, FORMA_PAG_DESC) values (0, 'Troco');
insert into FORMAS_PAGAMENTO (FORMA_PAG_ID, FORMA_PAG_DESC) values (1, 'Dinheiro');
insert into FORMAS_PAGAMENTO (FORMA_PAG_ID, FORMA_PAG_DESC) values (2, 'Cartão de Crédito');
insert into FORMAS_PAGAMENTO (FORMA_PAG_ID, FORMA_PAG_DESC) values (3, 'Cartão de Débito');
insert into FORMAS_PAGAMENTO (FORMA_PAG_ID, FORMA_PAG_DESC) values (4, 'A Prazo');

/* Ids 1..12 (PRODUTOS_INDICE_ALIQ grava as posicoes 1..12 na ativacao). */
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (1, 'FF');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (2, 'NN');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (3, 'II');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (4, '07');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (5, '12');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (6, '18');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (7, '25');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (8, '04');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (9, '17');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (10, '19');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (11, '20');
insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID, PRODUTO_ALIQ_VALOR) values (12, '22');

insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (1, 'KG');
insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (2, 'UN');
insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (3, 'LT');
insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (4, 'CX');
insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (5, 'PC');
insert into PRODUTOS_UNIDADES (PRODUTO_UN_ID, PRODUTO_UN_SIGLA) values (6, 'M');

insert into MELLETRO_WEB_SERVICES (MELLETRO_WS_PRODUCAO, MELLETRO_WS_HOMOLOGACAO, MELLETRO_WS_TIPO)
values ('http://localhost:8089/wsDfeSiv/Recepcao.asmx', 'http://localhost:8089/wsDfeSiv/Recepcao.asmx', 'H');

insert into CONFIGURA_NFE (AMBIENTE) values ('H');
insert into CERTIFICADO_DIGITAL (CERTIFICADO_DIG_NAME, CERTIFICADO_DIG_SENHA) values ('pdv', '123456');
insert into ALIQUOTA_CREDITO_SN (ALIQUOTA_SN) values (1.25);
insert into SEQUENCIA_NFE (NUMERO_SEQ_NFE) values (1);

commit;
